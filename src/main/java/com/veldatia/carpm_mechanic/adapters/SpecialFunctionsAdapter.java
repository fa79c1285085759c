package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ItemSpecialFunctionBinding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.specialFunctions.DemoSpecialFunctionsFragment;
import com.veldatia.carpm_mechanic.pages.specialFunctions.SpecialFunctionsActivity;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.util.List;

/**
 * GridView adapter with one button per special function. Outside the demo, a lock icon marks the
 * functions while no business subscription is active, the same rule SpecialFunctionsActivity
 * applies when a function is tapped.
 */
public class SpecialFunctionsAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mFunctions;
    private final DemoSpecialFunctionsFragment.OnDemoSpecialFunctionsFragmentInteractionListener mListener;
    /**
     * Fixed for the life of the adapter.
     */
    private final boolean isLocked;

    /**
     * Without a listener this is the full-app grid: the lock is checked and taps go to
     * SpecialFunctionsActivity.
     */
    public SpecialFunctionsAdapter(Context context, List<String> functions) {
        this(context, functions, null);
    }

    public SpecialFunctionsAdapter(Context context, List<String> functions,
                                   DemoSpecialFunctionsFragment.OnDemoSpecialFunctionsFragmentInteractionListener listener) {
        mContext = context;
        mFunctions = functions;
        mListener = listener;
        // Read once: the screen builds a new adapter when the subscription may have changed.
        isLocked = isLocked();
    }

    @Override
    public int getCount() {
        return mFunctions.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bind assumes a recycled view was inflated from this same item layout.
        ItemSpecialFunctionBinding binding = convertView == null
                ? ItemSpecialFunctionBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : ItemSpecialFunctionBinding.bind(convertView);

        final String function = mFunctions.get(position);
        binding.buttonFunction.setText(function);
        // Set on every call because a recycled view may carry the previous visibility.
        binding.imgLockSpecialFunction.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        // The demo listener wins. Otherwise only a SpecialFunctionsActivity context handles the
        // tap, and other contexts ignore it. Locked functions still forward the tap.
        binding.buttonFunction.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDemoSpecialFunctionSelectedInteraction(function);
            } else if (mContext instanceof SpecialFunctionsActivity) {
                ((SpecialFunctionsActivity) mContext).onButtonClick(function);
            }
        });
        return binding.getRoot();
    }

    private boolean isLocked() {
        // The demo shows every function open.
        if (mListener != null) {
            return false;
        }
        // Unlocked only when the subscribed flag is exactly 1 and the plan type matches the
        // business key ignoring case. A null plan type keeps it locked.
        SessionManager sessionManager = new SessionManager(mContext);
        String planType = sessionManager.getKeyPlanType();
        return !(sessionManager.getKeySubscribed() == 1 && planType != null
                && planType.equalsIgnoreCase(mContext.getString(R.string.key_business)));
    }
}
