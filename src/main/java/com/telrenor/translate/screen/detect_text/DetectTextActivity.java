/*
 * Camera screen that takes a photo, hands it with the current mode, text or object, to
 * DetectViewModel, and reacts to the view model's LiveData. A loading, loaded or error status
 * drives a loading dialog, a dialog with the recognised word, or an error toast. The source and
 * result language flags open LanguageActivity, and an OK result makes the view model call
 * updateLanguage. Confirming the word saves its language as the source, returns the word to the
 * caller under EXTRA_WORD and finishes. The flash button saves the opposite of the shown state,
 * and the UI follows only when the flash LiveData emits.
 */
package com.telrenor.translate.screen.detect_text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrenor.translate.App;
import com.telrenor.translate.R;
import com.telrenor.translate.model.Detect;
import com.telrenor.translate.model.Language;
import com.telrenor.translate.model.request.Feature;
import com.telrenor.translate.repository.DataRepository;
import com.telrenor.translate.screen.common.LoadingDialog;
import com.telrenor.translate.screen.common.LoadingView;
import com.telrenor.translate.screen.language.LanguageActivity;
import com.telrenor.translate.utils.Images;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Flash;

import javax.inject.Inject;

//для сканирования текста
public class DetectTextActivity extends AppCompatActivity implements LoadingView {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_WORD = "word";
    public static final int RC_CODE_LANGUAGE = 1;

    //region Variables
    //a camera
    @BindView(R.id.camera) CameraView mCameraView;
    //a toolbar
    @BindView(R.id.toolbar) Toolbar mToolbar;
    //a label
    @BindView(R.id.tvLabel) TextView mTvLabel;
    //a flash
    @BindView(R.id.ivFlash) ImageView mIvFlash;
    //a tabs
    @BindView(R.id.tabLayout) TabLayout mTabLayout;
    //a result language
    @BindView(R.id.ivCountryResult) ImageView mIvCountryResult;
    //a source language
    @BindView(R.id.ivCountrySource) ImageView mIvCountrySource;
    //dependency injection
    @Inject DataRepository mRepository;
    //живые данные
    private DetectViewModel mViewModel;
    //control progress bar
    private LoadingView mLoadingView;
    //a result language
    private Language mLanguageResult;
    //a source language
    private Language mLanguageSource;
    //данные распознавания
    private Detect mDetect;
    //флаг вспышки
    private boolean mIsFlashEnabled = true;
    //тип распознавания (текст/объекты)
    private String mType;
    //endregion

    public static Intent makeIntent(AppCompatActivity context, String type) {
        // onCreate reads this extra into mType, and only TYPE_OBJECT changes the starting tab.
        Intent intent = new Intent(context, DetectTextActivity.class);
        intent.putExtra(DetectTextActivity.EXTRA_TYPE, type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind below, and injection must come before the
        // view model, because DetectViewModel takes mRepository.
        setContentView(R.layout.activity_detect_text);

        //injection
        App.getAppComponent().inject(this);
        //creation view model
        mViewModel = new DetectViewModel(mRepository);

        //инъекция butterknife
        ButterKnife.bind(this);

        //тип распознавания (текст/объекты)
        mType = getIntent().getStringExtra(EXTRA_TYPE);

        // The toolbar becomes the action bar with an empty title, and its home arrow is handled in
        // onOptionsItemSelected.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        //обработка съемки фото
        mCameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] picture) {
                // Convert a byte array into Bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bmp = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
                // mType is read when the picture arrives, so the tab selected at that moment
                // decides the request type.
                mViewModel.detect(bmp, mType);
            }
        });

        // Flipping the whole TabLayout moves the indicator to the other edge, and the loop below
        // flips each tab view back so its text reads upright.
        mTabLayout.setRotationX(180);//перевертываем

        // The cast relies on the TabLayout's first child being the strip that holds the tab views.
        LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);

        //режим реверса
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setRotationX(180);
        }

        // Unselected tabs use blueLight and the selected tab uses white.
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.blueLight),
                ContextCompat.getColor(this, R.color.white));
        //таб изменил позицию
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is text mode and any other tab is object mode.
                if(tab.getPosition()==0) {
                    // The label changes with mType so it names the mode the next capture uses.
                    mType = Feature.TYPE_TEXT;
                    mTvLabel.setText(R.string.detect_scan_text);
                }
                else {
                    mType = Feature.TYPE_OBJECT;
                    mTvLabel.setText(R.string.detect_scan_object);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A start in object mode selects its tab, so the label shows the mode that a capture runs.
        if (Feature.TYPE_OBJECT.equals(mType)) {
            // Selecting index 1 fires the listener added above, which sets mType and the label, so
            // that listener must be registered before this line.
            mTabLayout.getTabAt(1).select();
        }

        // showLoadingIndicator and hideLoadingIndicator both forward to this dialog view.
        mLoadingView = LoadingDialog.view(getSupportFragmentManager());

        mViewModel.getDetectWordLiveData().observe(this, detect -> {
            // The value is only stored here. showWordDialog reads it when the LOADED status
            // arrives, and if no value has arrived it shows the empty toast.
            mDetect = detect;
        });

        //отслеживаем статус: 0 - загрузка, 1 - успешно, 2 - ошибка
        mViewModel.getStatusLiveData().observe(this, status -> {
            // A status that matches none of the cases is ignored.
            switch (status){
                case DetectViewModel.LOADING:
                    showLoadingIndicator();
                    break;
                case DetectViewModel.LOADED:
                    hideLoadingIndicator();
                    showWordDialog();
                    break;
                case DetectViewModel.ERROR:
                    hideLoadingIndicator();
                    showErrorMessage();
                    break;
            }
        });

        //отслеживаем результирующий язык
        mViewModel.getLanguageResultLiveData().observe(this, language -> {
            // These language fields supply the ids that onClick passes to LanguageActivity.
            setLanguageResult(language);
        });

        //отслеживаем исходный язык
        mViewModel.getLanguageSourceLiveData().observe(this, language -> {
            setLanguageSource(language);
        });

        //отслеживаем вспышку
        mViewModel.getIsFlashEnabledLiveData().observe(this, isFlashEnabled -> {
            setFlash(isFlashEnabled);
        });

    }

    /**
     * Keeps mIsFlashEnabled, the icon and the camera flash mode in step, and onClick saves the
     * negation of mIsFlashEnabled.
     */
    private void setFlash(boolean isFlashEnabled){
        mIsFlashEnabled = isFlashEnabled;
        if(isFlashEnabled) {
            mIvFlash.setImageResource(R.drawable.flash_on);
            mCameraView.setFlash(Flash.ON);
        }
        else {
            mIvFlash.setImageResource(R.drawable.flash_off);
            mCameraView.setFlash(Flash.OFF);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only between onResume and onPause, so it is stopped while
        // LanguageActivity or another screen is in front.
        mCameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy is called once the activity itself is destroyed, after onPause has already
        // stopped the camera.
        mCameraView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {//нажат возврат
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setLanguageSource(Language language) {
        mLanguageSource = language;
        // The flag image is loaded from assets by the language code.
        Images.loadImageFromAssets(mIvCountrySource, language.getLanguage());
    }

    public void setLanguageResult(Language language) {
        mLanguageResult = language;
        Images.loadImageFromAssets(mIvCountryResult, language.getLanguage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //если выбран результирующей и/или исходный язык
        if (requestCode == RC_CODE_LANGUAGE && resultCode == RESULT_OK) {
            // Any other request code, or a result that is not OK, leaves the languages as they
            // are.
            mViewModel.updateLanguage();
        }
    }

    /**
     * ButterKnife routes clicks on these four views here through the debounced listeners set in
     * the view binding.
     */
    @OnClick({R.id.ibDetect, R.id.ivCountrySource, R.id.ivFlash, R.id.ivCountryResult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibDetect:
                // Capture is asynchronous, and the bitmap comes back through onPictureTaken in
                // onCreate.
                mCameraView.capturePicture();//сделать снимок
                break;
            case R.id.ivCountryResult://результирующий язык на выбор
                // Both flags use RC_CODE_LANGUAGE and differ only in the boolean and the current
                // language id they pass.
                startActivityForResult(LanguageActivity.makeIntent(this, false, mLanguageResult.getId()), RC_CODE_LANGUAGE);
                break;
            case R.id.ivCountrySource://исходный язык на выбор
                startActivityForResult(LanguageActivity.makeIntent(this, true, mLanguageSource.getId()), RC_CODE_LANGUAGE);
                break;
            case R.id.ivFlash://вспышка
                // The icon and camera are not touched here; they change when the flash LiveData
                // emits and setFlash runs.
                mViewModel.saveIsFlashEnabled(!mIsFlashEnabled);
                break;
        }
    }

    //показ диалога с распознанным текстом
    private void showWordDialog(){

        // A missing result or an empty word shows the detect_empty toast instead of a dialog.
        if(mDetect !=null && !TextUtils.isEmpty(mDetect.getWord())) {
            new AlertDialog.Builder(DetectTextActivity.this)
                    .setTitle(R.string.detect_result)
                    .setMessage(mDetect.getWord())
                    .setPositiveButton(R.string.detect_translate, (dialog, i) -> {
                        //обновляем исходный язык на язык распозпрнанного текста
                        mViewModel.saveSourceLanguage(mDetect.getLanguage().getId());
                        //возвращаем результат
                        Intent result = new Intent();
                        // The source language is saved just above, then the word is returned under
                        // EXTRA_WORD with RESULT_OK and the screen closes.
                        result.putExtra(DetectTextActivity.EXTRA_WORD, mDetect.getWord());
                        setResult(RESULT_OK, result);
                        finish();
                    })
                    .setNegativeButton(R.string.detect_cancel, (dialog, i) -> {
                        // Cancelling calls clear on the view model and dismisses the dialog,
                        // leaving the camera screen open for another capture.
                        mViewModel.clear();
                        dialog.cancel();
                    })
                    .show();
        }
        else{
            Toast.makeText(this, R.string.detect_empty, Toast.LENGTH_LONG).show();
        }
    }

    private void showErrorMessage(){
        // Shown for the ERROR status.
        Toast.makeText(this, R.string.detect_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadingIndicator() {
        mLoadingView.showLoadingIndicator();
    }

    @Override
    public void hideLoadingIndicator() {
        mLoadingView.hideLoadingIndicator();
    }
}
