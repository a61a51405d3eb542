/*
 * Renders each Translation as a row with flag images and both texts, and reports taps to an
 * OnItemClick. Rows share one click listener: onBindViewHolder stores the bound Translation as the
 * row view's tag, and the listener reads it back when the row is clicked.
 */
package com.telrenor.translate.screen.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrenor.translate.R;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.utils.Images;

import java.util.List;

class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.LanguageHolder> {

    private final OnItemClick mOnItemClick;
    /**
     * Kept by reference; the adapter has no method to replace or update it, so showing a new list
     * needs a new adapter.
     */
    private List<Translation> mTranslationList;
    /**
     * One instance serves all rows, so it relies on the view tag rather than the adapter position
     * to find the tapped item.
     */
    private final View.OnClickListener mInternalListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Translation item = (Translation) v.getTag();
            mOnItemClick.onItemClick(item);
        }
    };


    TranslationAdapter(OnItemClick listener, List<Translation> translationList) {
        mOnItemClick = listener;
        mTranslationList = translationList;
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        Translation item = mTranslationList.get(position);
        holder.bind(item);
        // The tag is rewritten on every bind, so a recycled row reports the item it currently
        // shows, not the one it was first created for.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mInternalListener);
    }

    @Override
    public int getItemCount() {
        return mTranslationList.size();
    }


    class LanguageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCountrySource) ImageView mIvCountrySource;
        @BindView(R.id.ivCountryResult) ImageView mIvCountryResult;
        @BindView(R.id.tvSource) TextView mTvSource;
        @BindView(R.id.tvResult) TextView mTvResult;

        LanguageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(@NonNull Translation item) {
            // Flags are looked up from assets by each side's language value.
            Images.loadImageFromAssets(mIvCountrySource, item.getLanguageSource().getLanguage());
            Images.loadImageFromAssets(mIvCountryResult, item.getLanguageResult().getLanguage());
            mTvSource.setText(item.getTextSource());
            mTvResult.setText(item.getTextResult());
        }
    }

    interface OnItemClick {
        void onItemClick(Translation translation);
    }
}
