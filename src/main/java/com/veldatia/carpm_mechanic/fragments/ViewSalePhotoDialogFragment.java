package com.veldatia.carpm_mechanic.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.DialogViewSalePhotoBinding;

/**
 * Full-screen dialog that shows one sale photo by name and URI and reports Okay or Retake to the
 * hosting activity.
 */
public class ViewSalePhotoDialogFragment extends DialogFragment {

    /**
     * Class Constants
     */
    private static final String TAG = "ViewSalePhotoDialogFragment";

    /**
     * Fragment Arguments
     */
    // the fragment initialization parameters
    private static final String KEY_NAME = "key_name";
    private static final String KEY_URI = "key_uri";

    /**
     * Fragment View Elements
     */
    private DialogViewSalePhotoBinding mBinding;

    /**
     * Class Fields
     */
    private String mSalePhotoName;
    private String mSalePhotoUri;

    /**
     * Fragment Listener Interface
     */
    private ViewPhotoInteractionListener mViewPhotoInteractionListener;

    public ViewSalePhotoDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Both values go into the arguments bundle so they survive the fragment being recreated;
     * either may be null, and the view then skips the header or the image.
     */
    public static ViewSalePhotoDialogFragment newInstance(String name, String uri) {
        ViewSalePhotoDialogFragment fragment = new ViewSalePhotoDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSalePhotoName = getArguments().getString(KEY_NAME);
            mSalePhotoUri = getArguments().getString(KEY_URI);
        }
        // Set the FullScreenDialogStyle
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DialogViewSalePhotoBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup buttons
        mBinding.buttonOkay.setOnClickListener(okayView -> {
            if (mViewPhotoInteractionListener != null) {
                mViewPhotoInteractionListener.onOkayButtonInteraction();
            }
        });
        mBinding.buttonRetake.setOnClickListener(retakeView -> {
            if (mViewPhotoInteractionListener != null) {
                // The name read from the arguments is passed back so the host knows which photo to
                // retake; it may be null if no arguments were given.
                mViewPhotoInteractionListener.onRetakeButtonInteraction(mSalePhotoName);
            }
        });
        // Set sale photo header name
        if (mSalePhotoName != null) {
            mBinding.viewPhotoHeader.setText(mSalePhotoName);
        }
        // Load the sale image to view
        if (mSalePhotoUri != null) {
            // fit() scales the image to the view's measured size, so the view must have a fixed or
            // constrained size or Picasso defers the load until layout.
            Picasso.get().load(Uri.parse(mSalePhotoUri)).fit().into(mBinding.viewPhotoId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails at attach time
        // instead of silently ignoring button presses.
        if (context instanceof ViewPhotoInteractionListener) {
            mViewPhotoInteractionListener = (ViewPhotoInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ViewPhotoInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so button clicks after detach do nothing instead of reaching a dead activity.
        mViewPhotoInteractionListener = null;
    }

    @Override
    public void onStart() {
        // The size is applied in onStart because the dialog window exists only once the dialog is
        // shown.
        super.onStart();
        // configure size of dialog
        setWidthPercent();
    }

    /**
     * Sets the width and height of the dialog
     * to 90% of the screen size
     */
    private void setWidthPercent() {
        // Get the screen size to set the dialog size
        Resources system = Resources.getSystem();
        if (system == null) { return; }
        DisplayMetrics metrics = system.getDisplayMetrics();
        if (metrics == null) { return; }
        // Uses the whole display size, not the activity's, so on a 1080x1920 screen the dialog
        // becomes 972x1728.
        Rect bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        int dialogWidth = (int) (bounds.width() * 0.9F);
        int dialogHeight = (int) (bounds.height() * 0.9F);

        // retrieve the dialog reference and set its size
        Dialog d = getDialog();
        // No dialog exists when the fragment is embedded rather than shown as a dialog, so sizing
        // is skipped.
        if( d == null) { return; }
        d.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * Fragment Listener Interface
     */
    public interface ViewPhotoInteractionListener {
        /**
         * interaction that enables the user to click on yes or okay on the view screen
         * to continue with the current action of the app
         */
        void onOkayButtonInteraction();
        /**
         * interaction that enables the user to retake the photo if unsatisfied with previous
         * @param name is the sale photo name to be retaken
         */
        void onRetakeButtonInteraction(String name);
    }
}
