package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.dataContracts.specialFunctions.InjectorDataContract;
import com.veldatia.carpm_mechanic.databinding.ItemInjectorDataBinding;

import java.util.List;
import java.util.Locale;

/**
 * Shows the code learnt for each injector as "Injector n" and its value; an injector whose code
 * could not be decoded shows the no-data text.
 */
public class InjectorAdapter extends RecyclerView.Adapter<InjectorAdapter.InjectorViewHolder> {

    static class InjectorViewHolder extends RecyclerView.ViewHolder {
        final ItemInjectorDataBinding mBinding;

        InjectorViewHolder(ItemInjectorDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<InjectorDataContract> mInjectors;

    public InjectorAdapter(Context context, List<InjectorDataContract> injectors) {
        mContext = context;
        mInjectors = injectors;
    }

    @NonNull
    @Override
    public InjectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InjectorViewHolder(ItemInjectorDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InjectorViewHolder holder, int position) {
        InjectorDataContract injector = mInjectors.get(position);
        // Joins the resource text, a space and the number. With injector number 3 this gives the
        // resource text followed by " 3". The default locale decides which digit characters %d
        // prints.
        holder.mBinding.injectorNumber.setText(String.format(Locale.getDefault(), "%s%s%d",
                mContext.getString(R.string.text_injector), " ", injector.getInjectorNum()));
        String result = injector.getInjectorResult();
        // Only null falls back to the no-data text. An empty result shows as a blank value.
        holder.mBinding.injectorValue.setText(result != null ? result : mContext.getString(R.string.text_no_data));
    }

    @Override
    public int getItemCount() {
        return mInjectors.size();
    }
}
