package com.solrerio.wearables.common;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;

import app.watchface.ui.ConfirmationCancelListener;
import app.watchface.ui.ConfirmationPositiveListener;

/**
 * Full-screen yes/cancel dialog with a title and a body. The hosting activity hears the answer
 * when it implements {@link ConfirmationListener}. Created by reflection from the class name in
 * the string confirmation_dialog_classname, so it keeps a public no-argument constructor.
 */
public class CommonConfirmationDialogFragment extends DialogFragment {

    /**
     * Told which button the user pressed.
     */
    public interface ConfirmationListener {
        void onConfirm();

        void onCancel();
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_BODY = "body";

    public ConfirmationListener listener;
    public String title;
    public String body;

    public CommonConfirmationDialogFragment() {
    }

    /**
     * Sets the texts to show; kept in the arguments so they survive a re-creation.
     */
    public void initiate(String title, String body) {
        this.title = title;
        this.body = body;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BODY, body);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConfirmationListener) {
            listener = (ConfirmationListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            body = getArguments().getString(ARG_BODY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_confirmation, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        TextView bodyView = view.findViewById(R.id.text);
        bodyView.setText(body);
        bodyView.setVisibility(body == null || body.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.confirm_button).setOnClickListener(new ConfirmationPositiveListener(this));
        view.findViewById(R.id.cancel_button).setOnClickListener(new ConfirmationCancelListener(this));
        return view;
    }
}
