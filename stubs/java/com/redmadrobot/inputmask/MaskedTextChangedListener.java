// Stand-in for com.redmadrobot:input-mask-android 6.x (MaskedTextChangedListener), which no
// reachable registry serves. Only the members the app calls. Mask syntax: [0] digit, [9] optional
// digit, [A]/[a] letter (optional), [_]/[-] letter or digit (optional); characters outside brackets
// are inserted as they are. Formats with the primary mask; the affine masks are kept but not used.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.redmadrobot.inputmask.model.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher {

    /** Told the formatted text after each change. */
    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private static final class Slot {
        final char literal;
        final char kind;

        Slot(char literal, char kind) {
            this.literal = literal;
            this.kind = kind;
        }

        boolean isLiteral() {
            return kind == 0;
        }

        boolean isOptional() {
            return kind == '9' || kind == 'a' || kind == '-';
        }

        boolean accepts(char c) {
            switch (kind) {
                case '0':
                case '9':
                    return Character.isDigit(c);
                case 'A':
                case 'a':
                    return Character.isLetter(c);
                default:
                    return Character.isLetterOrDigit(c);
            }
        }
    }

    private final List<Slot> slots = new ArrayList<>();
    private final List<String> affineFormats;
    private final AffinityCalculationStrategy affinityCalculationStrategy;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean deleting;
    private boolean formatting;

    public MaskedTextChangedListener(String primaryFormat, List<String> affineFormats,
            AffinityCalculationStrategy affinityCalculationStrategy, EditText field,
            ValueListener valueListener) {
        this.affineFormats = affineFormats;
        this.affinityCalculationStrategy = affinityCalculationStrategy;
        this.field = field;
        this.valueListener = valueListener;
        boolean inBlock = false;
        for (char c : primaryFormat.toCharArray()) {
            if (c == '[') {
                inBlock = true;
            } else if (c == ']') {
                inBlock = false;
            } else if (inBlock) {
                slots.add(new Slot((char) 0, c));
            } else {
                slots.add(new Slot(c, (char) 0));
            }
        }
    }

    public static MaskedTextChangedListener installOn(EditText editText, String primaryFormat,
            List<String> affineFormats, AffinityCalculationStrategy affinityCalculationStrategy,
            ValueListener valueListener) {
        MaskedTextChangedListener listener = new MaskedTextChangedListener(primaryFormat,
                affineFormats, affinityCalculationStrategy, editText, valueListener);
        editText.addTextChangedListener(listener);
        return listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deleting = count > 0 && after < count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String text = editable.toString();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int ti = 0;
        int mi = 0;
        while (ti < text.length() && mi < slots.size()) {
            Slot slot = slots.get(mi);
            char c = text.charAt(ti);
            if (slot.isLiteral()) {
                formatted.append(slot.literal);
                mi++;
                if (c == slot.literal) {
                    ti++;
                }
            } else if (slot.accepts(c)) {
                formatted.append(c);
                extracted.append(c);
                mi++;
                ti++;
            } else {
                ti++;
            }
        }
        if (!deleting && formatted.length() > 0) {
            while (mi < slots.size() && slots.get(mi).isLiteral()) {
                formatted.append(slots.get(mi).literal);
                mi++;
            }
        }
        boolean filled = true;
        for (int i = mi; i < slots.size(); i++) {
            if (!slots.get(i).isLiteral() && !slots.get(i).isOptional()) {
                filled = false;
                break;
            }
        }
        String result = formatted.toString();
        if (!result.equals(text)) {
            formatting = true;
            editable.replace(0, editable.length(), result);
            formatting = false;
            if (field != null) {
                field.setSelection(Math.min(result.length(), field.getText().length()));
            }
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), result);
        }
    }
}
