/* Stand-in for com.poovam.pinedittextfield.PinField under its shrunk name pa.b_2: a PIN entry field that calls back with the text once every digit is typed. */
package pa;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class b_2 extends EditText {
    /** Shrunk OnTextCompleteListener. */
    public interface a_2 {
        void a(String text);
    }

    final int fields;
    a_2 listener;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 4;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("noOfFields".equals(attrs.getAttributeName(i))) {
                    count = attrs.getAttributeIntValue(i, count);
                }
            }
        }
        fields = count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(fields)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == fields && listener != null) {
                    // The library's listener returns a Boolean that decides whether the keyboard
                    // closes, whereas this one returns nothing and the keyboard stays open.
                    listener.a(s.toString());
                }
            }
        });
    }

    public void setOnTextCompleteListener(a_2 listener) {
        this.listener = listener;
    }
}
