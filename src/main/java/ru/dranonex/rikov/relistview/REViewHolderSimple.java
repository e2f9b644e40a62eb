/*
 * Base view holder that inflates or wraps an item view and fills public fields marked with RCBind
 * with the views whose ids the annotations give. If the subclass also implements
 * View.OnClickListener, the holder registers itself as the click listener of the whole item view.
 * Subclasses pick a layout through the protected constructor.
 */
package ru.dranonex.rikov.relistview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import ru.dranonex.rikov.relistview.annotations.RCBind;

public class REViewHolderSimple extends RecyclerView.ViewHolder {

    /**
     * Type codes reported by getType, so a caller can tell plain holders from holders that report
     * the common type.
     */
    static final int VIEW_HOLDER_TYPE_SIMPLE = 1;
    static final int VIEW_HOLDER_TYPE_COMMON = 2;

    /**
     * Inflates layoutRes with attachToRoot false, so the view is not added to parent.
     */
    protected REViewHolderSimple(ViewGroup parent, int layoutRes) {
        this(LayoutInflater
                .from(parent.getContext())
                .inflate(layoutRes, parent, false));
    }

    REViewHolderSimple(View itemView) {
        super(itemView);
        // Click wiring happens before field binding, so it does not depend on any RCBind view.
        if (this instanceof View.OnClickListener) {
            itemView.setOnClickListener((View.OnClickListener) this);
        }

        // initialize views with annotation RCBind
        for (Field field : getClass().getFields()) {

            // getFields lists only public fields, including inherited ones, so annotated private
            // or protected fields are never bound.
            final RCBind bindAnnotation = field.getAnnotation(RCBind.class);
            if (bindAnnotation == null) continue;

            int id = bindAnnotation.value();
            try {
                // If the id is absent from the layout, findViewById returns null and the field is
                // set to null.
                field.set(this, itemView.findViewById(id));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public int getType() {
        return VIEW_HOLDER_TYPE_SIMPLE;
    }

}
