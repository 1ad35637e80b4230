/* Stand-in for com.poovam.pinedittextfield.SquarePinField: the PIN field pa.b_2 drawn as squares. */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePinField extends pa.b_2 {
    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
