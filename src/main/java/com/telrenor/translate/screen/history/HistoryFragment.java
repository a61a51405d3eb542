/*
 * Shows the translation history as a list, or an empty-state text when the list has no items.
 * onAttach requires the host to implement OnFragmentInteractionListener, onCreate injects the
 * repository and builds a HistoryViewModel from it, and onActivityCreated observes that view
 * model's list with the view lifecycle. A tapped row goes from TranslationAdapter back to
 * onItemClick, which stores the row's languages and then hands the translation to the host.
 */
package com.telrenor.translate.screen.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.repository.DataRepository;

import java.util.List;

import javax.inject.Inject;

public class HistoryFragment extends Fragment implements TranslationAdapter.OnItemClick {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.tvHistoryEmpty) TextView mTvHistoryEmpty;

    private Context mContext;
    private OnFragmentInteractionListener mListener;
    private HistoryViewModel mViewModel;

    @Inject DataRepository mRepository;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        mViewModel = new HistoryViewModel(mRepository);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        // mContext was set in onAttach, which runs before onCreateView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Bound to the view lifecycle so the observer stops with the view; a null list is ignored,
        // and each non-empty list replaces the adapter with a new one.
        mViewModel.getTranslationListLiveData().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                if (list.size() > 0) {
                    initUI(list);
                } else {
                    showHistoryEmpty();
                }
            }
        });
    }

    private void initUI(List<Translation> list) {
        mTvHistoryEmpty.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);

        TranslationAdapter adapter = new TranslationAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
    }

    private void showHistoryEmpty() {
        mTvHistoryEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails here with a RuntimeException, so mListener is set for
        // as long as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mContext = context;
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references lets the host be released once detached; onItemClick would
        // throw on mListener if called after this.
        mContext = null;
        mListener = null;
    }

    @Override
    public void onItemClick(Translation translation) {
        // The language ids are handed to the repository before the host is notified of the tap.
        mViewModel.clickItem(translation);
        mListener.onFragmentInteraction(translation);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Translation translation);
    }
}
