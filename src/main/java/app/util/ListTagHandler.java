package app.util;

import android.text.Editable;
import android.text.Html;

import kotlin.jvm.internal.Intrinsics;

import org.xml.sax.XMLReader;

/**
 * Класс для обработки тегов <ol>, <ul> и <li> в тексте.
 */
public final class ListTagHandler implements Html.TagHandler {

    /**
     * Храним индекс эл-та, найденный в <ol>, >0
     */
    private int orderedIndex = 1;
    /**
     * Храним указание, с каким списком, <ul> или <ol>,
     * работаем. Заполняется при встрече тега списка.
     */
    private String listType = null;

    /**
     * Показывает, находимся ли мы в начале текущего пункта списка.
     */
    private boolean atItemStart = true;

    /**
     * При встрече тега списка сохраняем тип списка.
     * В начале пункта списка добавляем его маркер.
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(xmlReader, "xmlReader");

        if (Intrinsics.areEqual(tag, "ul")) {
            listType = "ul";
        } else if (Intrinsics.areEqual(tag, "ol")) {
            listType = "ol";
            orderedIndex = 1;
        }

        // The opening parameter is ignored. Each li tag is handled once on opening and once on
        // closing, and atItemStart alternates between them: the first call adds a marker and the
        // second re-arms it.
        if (Intrinsics.areEqual(tag, "li")) {
            if (Intrinsics.areEqual(listType, "ul")) {
                if (atItemStart) {
                    output.append("\n\t•");
                    atItemStart = false;
                    return;
                }
            } else {
                if (atItemStart) {
                    output.append("\n\t" + orderedIndex + ". ");
                    atItemStart = false;
                    // orderedIndex is reset to one at each ol tag, so every ordered list
                    // starts its numbering afresh.
                    orderedIndex++;
                    return;
                }
            }
            atItemStart = true;
        }
    }
}
