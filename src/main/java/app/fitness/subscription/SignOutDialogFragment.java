/*
 * Dialog fragment that asks the user to confirm sign-out. onViewCreated wires the done image to
 * SignOutClickListener with FitnessHelper.getInstance() and the cancel image to
 * CancelClickListener. findCachedView memoizes view lookups in viewCache, and onDestroyView
 * empties that cache so a recreated view hierarchy is not served stale views.
 */
package app.fitness.subscription;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrerio.wearables.sk.R;

import java.util.HashMap;

public final class SignOutDialogFragment extends DialogFragment {
    /**
     * Maps view ids to views of the current hierarchy only; it is created on the first lookup.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.dialog_google_fit_sign_out, viewGroup, false);
        }
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            FitnessHelper companion = FitnessHelper.instanceHolder;
            FitnessHelper fitnessHelper = FitnessHelper.getInstance();
            ((ImageView) this.findCachedView(R.id.ivDone)).setOnClickListener(new SignOutClickListener(this, fitnessHelper));
            ((ImageView) this.findCachedView(R.id.ivCancel)).setOnClickListener(new CancelClickListener(this));
            return;
        }
        throw null;
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // On a miss, the id is looked up in the root view and the result is cached even when it is
        // null, which get treats as a miss again the next time.
        if (view == null) {
            View view2 = this.getView();
            // Without a root view, null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    static public final SignOutDialogFragment newInstance() {
        return new SignOutDialogFragment();
    }
}
