/*
 * Base holder that inflates its layout, or wraps a given view, and fills view fields
 * automatically: each public field annotated with RCBind receives the view found by the
 * annotation's id. A subclass that implements View.OnClickListener itself becomes the row's click
 * listener. getType tells the adapter whether to bind the holder, and this class returns the
 * simple type, which the adapter skips.
 */
package ru.dranonex.rikov.rervadapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import ru.dranonex.rikov.rervadapter.annotations.RCBind;

public class REViewHolderSimple extends RecyclerView.ViewHolder {

    static final int VIEW_HOLDER_TYPE_SIMPLE = 1;

    /**
     * Only the difference from the simple type matters, since the adapter compares only against
     * the simple type.
     */
    static final int VIEW_HOLDER_TYPE_COMMON = VIEW_HOLDER_TYPE_SIMPLE + 1;

    // ==================== Конструкторы ========================================================

    protected REViewHolderSimple(ViewGroup parent, @LayoutRes int layoutId) {
        // Inflated without attaching to the parent, as RecyclerView adds the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    REViewHolderSimple(View itemView) {
        super(itemView);

        // Автоматический подхват сделан исключительно для простых type safe case-ов без
        // каких либо настроек и приведений
        if (this instanceof View.OnClickListener) {
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        // автоматический подхват полей
        Field fields[] = getClass().getFields();
        for (Field field : fields) {
            RCBind rcBind = field.getAnnotation(RCBind.class);
            if (rcBind != null) {
                try {
                    // Holder classes that are not public still get their fields filled.
                    field.setAccessible(true);
                    // findViewById returns null for an id that is not in this layout, leaving the
                    // field null.
                    field.set(this, itemView.findViewById(rcBind.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ==================== TYPE ================================================================

    public int getType() {
        return VIEW_HOLDER_TYPE_SIMPLE;
    }
}
