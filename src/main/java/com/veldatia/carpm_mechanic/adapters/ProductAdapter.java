package com.veldatia.carpm_mechanic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.apiCalls.products.OnlineProduct;
import com.veldatia.carpm_mechanic.databinding.ItemProductBinding;
import com.veldatia.carpm_mechanic.pages.scannerSubscription.BuyScannerActivity;

import java.util.List;
import java.util.Locale;

/**
 * Shows the scanners on sale as cards with title, price ("currency cost" when a currency is given)
 * and image; a tap opens the product's details through the shop screen.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        final ItemProductBinding mBinding;

        ProductViewHolder(ItemProductBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private final Context mContext;
    private final List<OnlineProduct> mProducts;

    public ProductAdapter(Context context, List<OnlineProduct> products) {
        mContext = context;
        mProducts = products;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(ItemProductBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final OnlineProduct product = mProducts.get(position);
        holder.mBinding.productTitle.setText(product.getTitle());

        // Without a cost the price is empty, even when a currency is given.
        String price = "";
        if (product.getCost() != null) {
            // For example, currency "USD" and cost 49.99 give "USD 49.99". %s uses the cost's
            // toString, so the locale does not change its digits.
            price = product.getCurrency() != null
                    ? String.format(Locale.getDefault(), "%s%s%s", product.getCurrency(), " ", product.getCost())
                    : String.valueOf(product.getCost());
        }
        holder.mBinding.productPrice.setText(price);

        // A null or empty URL skips Picasso; the error drawable covers loads that fail.
        if (product.getAvatar() != null && product.getAvatar().getUrl() != null && !product.getAvatar().getUrl().isEmpty()) {
            Picasso.get().load(product.getAvatar().getUrl()).fit().centerInside()
                    .error(R.drawable.image_scanner_2).into(holder.mBinding.productImage);
        } else {
            holder.mBinding.productImage.setImageResource(R.drawable.image_scanner_2);
        }

        holder.mBinding.productCardView.setOnClickListener(v -> {
            // Taps do nothing unless the host is BuyScannerActivity.
            if (mContext instanceof BuyScannerActivity) {
                ((BuyScannerActivity) mContext).onProductSelected(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
