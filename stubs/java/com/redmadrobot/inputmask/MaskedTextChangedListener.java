// Stand-in for com.redmadrobot:input-mask-android 6.x (MaskedTextChangedListener), which no
// reachable registry serves. Only the members the app calls. Mask syntax: [0] digit, [9] optional
// digit, [A]/[a] letter (optional), [_]/[-] letter or digit (optional); characters outside brackets
// are inserted as they are. Formats with the primary mask; with the CAPACITY strategies, the mask
// (primary or affine) of the smallest capacity that holds the text's characters.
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

    private List<Slot> slots = new ArrayList<>();
    private final List<Slot> primary;
    private final List<List<Slot>> affine = new ArrayList<>();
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
        primary = parse(primaryFormat);
        slots = primary;
        if (affineFormats != null) for (String f : affineFormats) affine.add(parse(f));
    }

    private static List<Slot> parse(String format) {
        List<Slot> parsed = new ArrayList<>();
        boolean inBlock = false;
        for (char c : format.toCharArray()) {
            if (c == '[') {
                inBlock = true;
            } else if (c == ']') {
                inBlock = false;
            } else if (inBlock) {
                parsed.add(new Slot((char) 0, c));
            } else {
                // Curly braces get no special meaning here: outside brackets they land in this
                // branch and are inserted as plain literals. In the library, {} marks fixed
                // characters that are also written into the extracted value.
                parsed.add(new Slot(c, (char) 0));
            }
        }
        return parsed;
    }

    /** The mask for the text: by capacity, the smallest that holds its letters and digits. */
    private List<Slot> maskFor(String text) {
        if (affinityCalculationStrategy != AffinityCalculationStrategy.CAPACITY
                && affinityCalculationStrategy != AffinityCalculationStrategy.EXTRACTED_VALUE_CAPACITY) {
            return primary;
        }
        int length = 0;
        for (char c : text.toCharArray()) if (Character.isLetterOrDigit(c)) length++;
        List<Slot> best = primary;
        List<List<Slot>> all = new ArrayList<>(affine);
        all.add(0, primary);
        for (List<Slot> mask : all) {
            int capacity = capacity(mask);
            int bestCapacity = capacity(best);
            boolean fits = capacity >= length;
            if (fits && (bestCapacity < length || capacity < bestCapacity) || !fits && bestCapacity < length && capacity > bestCapacity) {
                best = mask;
            }
        }
        return best;
    }

    private static int capacity(List<Slot> mask) {
        int n = 0;
        for (Slot s : mask) if (!s.isLiteral()) n++;
        return n;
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
        slots = maskFor(text);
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
                // After each reformat the caret goes to the end of the text, even when the edit
                // was made in the middle. The library instead places the caret where the edit
                // happened, as worked out from the mask.
                field.setSelection(Math.min(result.length(), field.getText().length()));
            }
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString(), result);
        }
    }
}
