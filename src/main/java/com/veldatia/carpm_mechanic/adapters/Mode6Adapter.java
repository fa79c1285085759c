package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.zetaContracts.ZetaContract;
import com.veldatia.carpm_mechanic.databinding.ItemMode6Binding;
import com.veldatia.carpm_mechanic.freeDemo.fragments.DemoMode6Fragment;
import com.veldatia.carpm_mechanic.pages.mode6.Mode6Activity;

import java.util.List;

/**
 * Shows Mode 6 test results as cards: test name, MID, TID, unit and the current, minimum and
 * maximum values. A tap on a card reports its MID to the demo listener given, otherwise to
 * Mode6Activity.
 */
public class Mode6Adapter extends RecyclerView.Adapter<Mode6Adapter.Mode6ViewHolder> {

    static class Mode6ViewHolder extends RecyclerView.ViewHolder {
        final ItemMode6Binding mBinding;

        Mode6ViewHolder(ItemMode6Binding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<ZetaContract> mZetaContracts;
    private final DemoMode6Fragment.OnDemoMode6FragmentInteractionListener mListener;

    public Mode6Adapter(Context context, List<ZetaContract> zetaContracts) {
        // With no listener, taps reach Mode6Activity only when it is the context; otherwise they
        // do nothing.
        this(context, zetaContracts, null);
    }

    public Mode6Adapter(Context context, List<ZetaContract> zetaContracts,
                        DemoMode6Fragment.OnDemoMode6FragmentInteractionListener listener) {
        mContext = context;
        mZetaContracts = zetaContracts;
        mListener = listener;
    }

    @NonNull
    @Override
    public Mode6ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Mode6ViewHolder(ItemMode6Binding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Mode6ViewHolder holder, int position) {
        final ZetaContract zeta = mZetaContracts.get(position);
        // A zero multiplying factor marks an unscaled test, whose cards show the decimal value
        // instead of the final one.
        boolean scaled = zeta.getMultiplyingFactor() != 0;

        holder.mBinding.midName.setText(zeta.getName());
        holder.mBinding.midCodeValue.setText(zeta.getMid());
        holder.mBinding.tidCodeValue.setText(zeta.getTid());
        holder.mBinding.midUnitValue.setText(zeta.getUnitMeaning());
        // Current, minimum and maximum each choose their text independently, so one card can mix
        // decoded values and hex.
        holder.mBinding.currentValue.setText(valueText(scaled, zeta.getCurrentValueFinal(), zeta.getCurrentValueDec(), zeta.getCurrentValueHex()));
        holder.mBinding.minValue.setText(valueText(scaled, zeta.getMinValueFinal(), zeta.getMinValueDec(), zeta.getMinValueHex()));
        holder.mBinding.maxValue.setText(valueText(scaled, zeta.getMaxValueFinal(), zeta.getMaxValueDec(), zeta.getMaxValueHex()));

        // Recreated on every bind and capturing this row's contract, so a recycled card reports
        // the test it now shows.
        holder.mBinding.mode6CardView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDemoMode6MidSelectedInteraction(zeta);
            } else if (mContext instanceof Mode6Activity) {
                ((Mode6Activity) mContext).onMidSelected(zeta);
            }
        });
    }

    /**
     * The scaled value when the unit is known, the decimal value when it is not, and the raw hex
     * when the hex did not decode.
     */
    private String valueText(boolean scaled, Object finalValue, Object decValue, String hexValue) {
        // A null decimal value gives the raw hex even when scaled; a null hex leaves the field
        // empty.
        if (decValue == null) {
            return hexValue;
        }
        // A scaled test without a final value falls back to its decimal value.
        return String.valueOf(scaled && finalValue != null ? finalValue : decValue);
    }

    @Override
    public int getItemCount() {
        return mZetaContracts.size();
    }
}
