/*
 * Presents languages in a RecyclerView and lets them be narrowed by a name search. It keeps the
 * full list and the list being shown, and the item count and binding read only the shown one.
 * getFilter computes the matches off the main thread, then swaps the shown list in and redraws.
 * Each row carries its language id as a tag, so a tap reports the id to OnItemClick whatever the
 * row's current position. The id given at construction marks one row with a border and blue text.
 */
package com.telrenor.translate.screen.language;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrenor.translate.R;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.utils.Images;

import java.util.ArrayList;
import java.util.List;

class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    interface OnItemClick {

        /**
         * idLanguage is the Language.getId() of the tapped row.
         */
        void onItemClick(int idLanguage);

    }

    /**
     * Full list; mLanguageListFiltered is what is shown, either this same instance or a filtered
     * copy.
     */
    private List<Language> mLanguageList;
    private List<Language> mLanguageListFiltered;
    /**
     * The selected id is fixed for the adapter's life, and a different selection needs a new
     * adapter.
     */
    private int mSelectedId;
    private final OnItemClick mOnItemClick;
    /**
     * One listener is shared by all rows. It reads the id from the view tag instead of a position,
     * which stays correct after filtering reorders rows.
     */
    private final View.OnClickListener mInternalListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast unboxes the Integer tag that onBindViewHolder set before the row could be
            // clicked.
            int id = (int) v.getTag();
            mOnItemClick.onItemClick(id);
        }
    };

    LanguageAdapter(OnItemClick onItemClick, List<Language> languageList, int id) {
        this.mOnItemClick = onItemClick;
        this.mLanguageList = languageList;
        // Both fields refer to the same list until a non-empty query produces a separate filtered
        // copy.
        this.mLanguageListFiltered = this.mLanguageList;
        this.mSelectedId = id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LanguageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LanguageHolder languageHolder = (LanguageHolder) holder;
        // The position indexes the filtered list, not the full one.
        Language language = mLanguageListFiltered.get(position);
        languageHolder.bind(language);
        languageHolder.itemView.setTag(language.getId());
        // Holders are recycled, so the tag is rewritten on every bind to match the language now
        // shown.
        languageHolder.itemView.setOnClickListener(mInternalListener);
    }

    @Override
    public int getItemCount() {
        return mLanguageListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<Language> result;
                // An empty query returns the full list instance itself, with no copy.
                if (charString.isEmpty()) {
                    result = mLanguageList;
                } else {
                    List<Language> filteredList = new ArrayList<>();
                    for (Language language : mLanguageList) {
                        // The match is a case-insensitive substring on the name, so "ENG" matches
                        // "English" because "english" contains "eng".
                        if (language.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(language);
                        }
                    }
                    result = filteredList;
                }

                // This runs on a worker thread, so the shown list is left alone here.
                // publishResults assigns the result on the main thread and then redraws.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores a List<Language> in
                // values.
                mLanguageListFiltered = (List<Language>) results.values;
                // The whole list is redrawn because filtering can change both the size and the
                // order.
                notifyDataSetChanged();
            }
        };
    }

    class LanguageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCountry)
        ImageView mIvCountry;

        @BindView(R.id.flCountry)
        FrameLayout mFlCountry;

        @BindView(R.id.tvTitle)
        TextView mTvTitle;

        LanguageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(@NonNull final Language language) {

            // Both branches set the background and the text colour, so a recycled holder never
            // keeps the previous row's highlight.
            if (mSelectedId == language.getId()) {
                mFlCountry.setBackgroundResource(R.drawable.circle_border);
                mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue));
            } else {
                mFlCountry.setBackgroundResource(android.R.color.transparent);
                mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));
            }

            // The image is looked up by language.getLanguage() through Images.loadImageFromAssets.
            Images.loadImageFromAssets(mIvCountry, language.getLanguage());
            mTvTitle.setText(language.getName());
        }
    }
}
