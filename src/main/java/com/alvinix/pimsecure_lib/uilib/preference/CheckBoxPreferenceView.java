/*
 * Preference row with two check boxes from checkbox_preference_view, of which the constructor
 * shows one. The PreferenceView constructor calls the overridden inflateLayout and bindViews, so
 * both box fields are set before this constructor's body reads them. The box that is shown is kept
 * as the selected box and is returned by getSelectedCheckBox.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.CheckBoxView;

public final class CheckBoxPreferenceView extends PreferenceView {
    /**
     * These fields must keep no initializers, because an initializer would run after the
     * superclass constructor and wipe the views that bindViews set.
     */
    private CheckBoxView firstCheckBox;
    private CheckBoxView secondCheckBox;
    private CheckBoxView selectedCheckBox;

    public CheckBoxPreferenceView(Context $context, CharSequence $description, int $showIndex) {
        super($context, $description);
        // showIndex must be 0 or 1: selectedCheckBox is only set in these two branches, and it is
        // dereferenced below.
        if ($showIndex == 0) {
            firstCheckBox.setVisibility(View.VISIBLE);
            secondCheckBox.setVisibility(View.GONE);
            selectedCheckBox = firstCheckBox;
        }
        if ($showIndex == 1) {
            secondCheckBox.setVisibility(View.VISIBLE);
            firstCheckBox.setVisibility(View.GONE);
            selectedCheckBox = secondCheckBox;
        }
        // None of the boxes take taps themselves.
        firstCheckBox.setClickable(false);
        secondCheckBox.setClickable(false);
        selectedCheckBox.setClickable(false);
    }

    @Override
    public final View inflateLayout() {
        // Inflated with no parent; the PreferenceView constructor adds the result to this row with
        // fill-parent params.
        return LayoutInflater.from(this.getContext()).inflate(R.layout.checkbox_preference_view, null,
                false);
    }

    @Override
    public final void bindViews(View $rootLayout) {
        // The superclass binds the shared title, summary and layout views first; only the two
        // boxes are looked up here.
        super.bindViews($rootLayout);
        firstCheckBox = (CheckBoxView) $rootLayout.findViewById(R.id.first_check_box);
        secondCheckBox = (CheckBoxView) $rootLayout.findViewById(R.id.second_check_box);
        firstCheckBox.setClickable(false);
        secondCheckBox.setClickable(false);
    }

    public final CheckBoxView getSelectedCheckBox() {
        return selectedCheckBox;
    }
}
