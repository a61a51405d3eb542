/*
 * Runs the translation screen. ButterKnife-bound views show the source and result text, both
 * language flags and a progress bar, and a TranslationViewModel holds those texts, the language
 * pair and a load status as LiveData observed from onActivityCreated. The enter key and the
 * buttons call the view model directly, while speech input, language picks and setNeedTranslate
 * store a word in mTempWord and set mIsNeedTranslate. That queued word is pushed into the source
 * LiveData on view creation and on resume, and it is translated when the next result language
 * reaches setLanguageResult. A TextToSpeech engine made in onCreate speaks either text.
 */
package com.telrenor.translate.screen.translation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.Translation;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.utils.Images;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class TranslationFragment extends Fragment {
    /**
     * The source and target pickers share this request code, so onActivityResult handles both
     * sides the same way.
     */
    public static final int RC_CODE_LANGUAGE = 1;
    private final int RC_SPEECH_INPUT = 100;
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_RESULT = "resulte";
    ClipboardManager mClipboard;
    @Inject
    DataRepository mRepository;

    @BindView(R.id.ivCountrySource)
    ImageView mIvCountrySource;
    @BindView(R.id.ivCountryResult)
    ImageView mIvCountryResult;
    @BindView(R.id.etTextSource)
    EditText mEtTextSource;
    @BindView(R.id.tvTextResult)
    TextView mTvTextResult;
    @BindView(R.id.ibSoundSource)
    ImageButton mIbSoundSource;
    @BindView(R.id.ibSoundResult)
    ImageButton mIbSoundResult;
    @BindView(R.id.pbLoading)
    ProgressBar mPbLoading;

    /**
     * Set in onAttach and cleared in onDetach; onCreate, the language pickers and showMessage all
     * read it.
     */
    private Context mContext;
    private Translation mTranslation;
    private Language mLanguageSource;
    private Language mLanguageResult;
    private TranslationViewModel mViewModel;
    /**
     * mSource and mResult mirror the two text views through changeSource and showTranslation, and
     * onViewCreated feeds them back into the LiveData when the view is rebuilt.
     */
    private String mSource = "";
    private String mResult = "";
    /**
     * Only meaningful while mIsNeedTranslate is true; the flag is cleared in setLanguageResult
     * after the translation runs.
     */
    private String mTempWord = "";
    private boolean mIsNeedTranslate = false;
    /**
     * Set together with mTranslation by setNeedUpdateTranslation and consumed once in onResume,
     * when the views exist.
     */
    private boolean mIsNeedUpdateTranslation = false;
    private TextToSpeech mTTS;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        mViewModel = new TranslationViewModel(mRepository);
        // mContext is already set here, because onAttach runs before onCreate.
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Once the engine reports a status other than ERROR it defaults to English; textToSpeech
        // switches the locale before each utterance.
        mTTS = new TextToSpeech(mContext.getApplicationContext(), status -> {
            if (status != TextToSpeech.ERROR) {
                mTTS.setLanguage(Locale.ENGLISH);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translation, container, false);
        ButterKnife.bind(this, view);
        // Enter on key-down starts a translation and consumes the key, so it inserts no newline;
        // Enter key-up and every other key fall through as unhandled.
        mEtTextSource.setOnKeyListener((view1, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    translate();
                    return true;
                }
            }
            return false;
        });
        // Lets the source text wrap onto more lines instead of scrolling sideways, with no line
        // limit.
        mEtTextSource.setHorizontallyScrolling(false);
        mEtTextSource.setMaxLines(Integer.MAX_VALUE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved keys are written only when both fields were non-empty (see
        // onSaveInstanceState); if they are absent, Bundle.getString returns null for both fields.
        if (savedInstanceState != null) {
            mSource = savedInstanceState.getString(EXTRA_SOURCE);
            mResult = savedInstanceState.getString(EXTRA_RESULT);
        }
        // A queued word takes precedence over the restored text, and the result is blanked so that
        // no old translation shows next to the new source.
        if (mIsNeedTranslate) {
            mViewModel.getSourceLiveData().setValue(mTempWord);
            mViewModel.getResultLiveData().setValue("");
        } else {
            mViewModel.getSourceLiveData().setValue(mSource);
            mViewModel.getResultLiveData().setValue(mResult);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Languages are requested before the observers below are registered; LiveData hands its
        // latest value to each new active observer, so the views still receive it.
        mViewModel.updateLanguage();
        // LOADING hides the result text behind the spinner, LOADED restores it, and ERROR restores
        // it and shows a network toast; any other status is ignored.
        mViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), status -> {
            switch (status) {
                case TranslationViewModel.LOADED:
                    hideLoading();
                    break;
                case TranslationViewModel.LOADING:
                    showLoading();
                    break;
                case TranslationViewModel.ERROR:
                    hideLoading();
                    showNetworkError();
                    break;
                default:
                    break;
            }
        });
        // This observer is where a queued translation actually runs (see setLanguageResult).
        mViewModel.getLanguageResultLiveData().observe(getViewLifecycleOwner(), this::setLanguageResult);

        mViewModel.getLanguageSourceLiveData().observe(getViewLifecycleOwner(), this::setLanguageSource);

        // These two observers write into the text views and also update mSource and mResult.
        mViewModel.getSourceLiveData().observe(getViewLifecycleOwner(), this::changeSource);

        mViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::showTranslation);

    }

    @Override
    public void onResume() {

        super.onResume();

        // While a translation is still queued, every resume pushes the queued word into the source
        // field again.
        if (mIsNeedTranslate) {

            mViewModel.getSourceLiveData().setValue(mTempWord);
        }

        // Applies a translation handed over earlier, then resets the flag so that later resumes
        // leave the user's edits alone.
        if (mIsNeedUpdateTranslation) {
            mViewModel.getSourceLiveData().setValue(mTranslation.getTextSource());
            mViewModel.getResultLiveData().setValue(mTranslation.getTextResult());
            mIsNeedUpdateTranslation = false;
        }

        // If this delivers a result language, setLanguageResult runs any queued translation.
        mViewModel.updateLanguage();
    }

    @OnClick({R.id.llLanguageSource, R.id.llLanguageTarget, R.id.ibClear, R.id.ibCopy, R.id.ibReverse, R.id.ibSoundSource, R.id.ibSoundResult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLanguageSource:
                // Started through the host activity with RC_CODE_LANGUAGE. The boolean is true for
                // the source side and false for the target side, and each call passes that side's
                // current language id.
                getActivity().startActivityForResult(LanguageActivity.makeIntent((AppCompatActivity) mContext, true, mLanguageSource.getId()), RC_CODE_LANGUAGE);
                break;
            case R.id.llLanguageTarget:
                getActivity().startActivityForResult(LanguageActivity.makeIntent((AppCompatActivity) mContext, false, mLanguageResult.getId()), RC_CODE_LANGUAGE);
                break;
            case R.id.ibClear:
                // Writes the views directly, so the source and result LiveData keep their previous
                // values.
                mEtTextSource.setText("");
                mTvTextResult.setText("");
                break;
            case R.id.ibCopy:
                String copyText = mTvTextResult.getText().toString();
                // Only a non-empty result is copied; an empty one shows the empty-field message
                // instead.
                if (!TextUtils.isEmpty(copyText)) {
                    ClipData clip = ClipData.newPlainText("label", copyText);
                    mClipboard.setPrimaryClip(clip);
                    showMessage(R.string.translation_text_copy);
                } else {
                    showMessage(R.string.translation_empty_field);
                }
                break;
            case R.id.ibReverse:
                // Both languages and both current texts go to the view model, and any change
                // reaches the views through the observers registered in onActivityCreated.
                mViewModel.reverse(mLanguageSource, mLanguageResult, mEtTextSource.getText().toString(), mTvTextResult.getText().toString());
                break;
            case R.id.ibSoundSource:
                textToSpeech(mLanguageSource.getLanguage(), mEtTextSource.getText().toString());
                break;
            case R.id.ibSoundResult:
                textToSpeech(mLanguageResult.getLanguage(), mTvTextResult.getText().toString());
                break;
        }
    }

    /**
     * Shows the speech input dialog
     */
    public void promptSpeechInput() {
        // The source language code becomes the recognition locale; for example, a code "de" gives
        // the locale string "de".
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(mLanguageSource.getLanguage()).toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.translation_prompt));
        // When no speech recogniser is installed, ActivityNotFoundException is thrown and a toast
        // reports it instead.
        try {
            getActivity().startActivityForResult(intent, RC_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            showMessage(R.string.translation_speech_not_supported);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_CODE_LANGUAGE:
                // After a language is picked, the current input is queued for translation. It
                // runs once the new language reaches setLanguageResult. Empty input queues
                // nothing.
                String source = mEtTextSource.getText().toString();
                // A cancelled picker also queues nothing.
                if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(source)) {
                    mTempWord = source;
                    mIsNeedTranslate = true;
                }
                break;
            case RC_SPEECH_INPUT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The recogniser returns a list of candidates; only the first is queued, the
                    // same way as after a language pick.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mTempWord = result.get(0);
                    mIsNeedTranslate = true;
                }
                break;

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        String source = mEtTextSource.getText().toString();
        String result = mTvTextResult.getText().toString();
        // Both fields must be non-empty, otherwise nothing is saved for either one.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(result)) {
            outState.putString(EXTRA_SOURCE, source);
            outState.putString(EXTRA_RESULT, result);
        }

    }

    public void translate() {
        // Reads the text view rather than mTempWord, so it translates whatever the source field
        // holds at call time.
        mSource = mEtTextSource.getText().toString();
        if (TextUtils.isEmpty(mSource)) {
            showEmptyError();
        } else {
            // The view model takes the target language before the source language.
            mViewModel.translateClick(mSource, mLanguageResult, mLanguageSource);
        }
    }

    private void textToSpeech(String language, String text) {
        if (!TextUtils.isEmpty(text)) {
            Locale locale = new Locale(language);
            // Only an exact LANG_AVAILABLE result is accepted; any other return shows the
            // unsupported-language message. QUEUE_FLUSH drops any speech still playing.
            if (mTTS.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                mTTS.setLanguage(locale);
                mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            } else {
                showMessage(R.string.translation_language_not_support);
            }
        } else {
            showMessage(R.string.translation_empty_field);
        }
    }

    @Override
    public void onStop() {
        // Speech stops when the fragment is no longer visible; onDestroy then releases the engine
        // with shutdown.
        if (mTTS != null) {
            mTTS.stop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mTTS != null) {
            mTTS.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /**
     * Keeps mResult in step with the view, so onViewCreated can restore it after the view is
     * rebuilt.
     */
    public void showTranslation(String text) {
        mResult = text;
        mTvTextResult.setText(mResult);
    }

    public void changeSource(String text) {
        mSource = text;
        mEtTextSource.setText(mSource);
    }

    private void showEmptyError() {
        showMessage(R.string.translation_empty_field);
    }

    public void setLanguageSource(Language language) {
        mLanguageSource = language;
        // The flag image is looked up by the language code, and the language name becomes the
        // input hint.
        Images.loadImageFromAssets(mIvCountrySource, mLanguageSource.getLanguage());
        mEtTextSource.setHint(mLanguageSource.getName());
    }

    public void setLanguageResult(Language language) {
        mLanguageResult = language;
        Images.loadImageFromAssets(mIvCountryResult, mLanguageResult.getLanguage());
        mTvTextResult.setHint(mLanguageResult.getName());
        // A queued translation runs here, once a result language is known, and the flag is then
        // cleared so it runs only once.
        if (mIsNeedTranslate) {
            translate();
            mIsNeedTranslate = false;
        }
    }

    /**
     * Applies a stored translation immediately, so the views must already be bound;
     * setNeedUpdateTranslation defers the same work until onResume.
     */
    public void updateTranslation(Translation translation) {
        setLanguageResult(translation.getLanguageResult());
        setLanguageSource(translation.getLanguageSource());
        mViewModel.getSourceLiveData().setValue(translation.getTextSource());
        mViewModel.getResultLiveData().setValue(translation.getTextResult());
    }

    public void setNeedUpdateTranslation(Translation translation) {
        mIsNeedUpdateTranslation = true;
        mTranslation = translation;
    }

    /**
     * Queues a word from outside the fragment; onViewCreated or onResume puts it into the source
     * field, and the next result language translates it.
     */
    public void setNeedTranslate(String word) {
        mTempWord = word;
        mIsNeedTranslate = true;
    }

    private void showNetworkError() {
        showMessage(R.string.translation_network_error);
    }

    private void showMessage(int stringId) {
        // Uses mContext, so it only works while the fragment is attached.
        Toast.makeText(mContext, stringId, Toast.LENGTH_LONG).show();
    }

    private void showLoading() {
        // INVISIBLE keeps the result view's space in the layout while the spinner shows.
        mTvTextResult.setVisibility(View.INVISIBLE);
        mPbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mTvTextResult.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.INVISIBLE);
    }
}
