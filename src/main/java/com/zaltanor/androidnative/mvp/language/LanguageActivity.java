/*
 * Lets the user pick one language from a list and hands the choice to the presenter. The presenter
 * pushes the languages and the current choice into showLanguages, which builds the adapter, checks
 * the current row and wires the list and confirm listeners. selectedLanguage is shared by those
 * listeners and is the value the confirm button sends to selectLanguage. start opens the screen
 * sliding in from the bottom, finish reverses that, and restart hands control to the splash
 * screen.
 */
package com.zaltanor.androidnative.mvp.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.LanguageContract;
import unnamed.LanguagePresenter;
import unnamed.MvpActivity;

/**
 * Shows a view to select a language
 */
public class LanguageActivity extends MvpActivity implements LanguageContract.View {

    private ListView languageList;
    private Button confirmButton;
    private ArrayAdapter<String> adapter;
    private String selectedLanguage;

    @Override
    protected BasePresenter createPresenter() {
        return createLanguagePresenter();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
        // Must follow startActivity, because the pending transition applies to the launch just
        // made: this screen slides in from the bottom while the caller stays still.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views
        setContentView(R.layout.activity_language);

        languageList = findViewById(R.id.languageList);
        confirmButton = findViewById(R.id.confirmButton);

        // A touch outside the window's bounds finishes the activity, which also runs the exit
        // animation set in finish.
        setFinishOnTouchOutside(true);
    }

    /**
     * createPresenter returns whatever this gives, so a subclass can override it to supply another
     * LanguageContract.Presenter.
     */
    protected LanguageContract.Presenter createLanguagePresenter() {
        return new LanguagePresenter();
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish() so the exit reverses start(): this screen slides down and the
        // screen behind is held still by no_animation.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_bottom);
    }

    /**
     * Each call replaces the adapter and both listeners, so the list reflects only the latest
     * languages passed in.
     */
    @Override
    public void showLanguages(List<String> languages, String selected) {
        // Setup adapter
        adapter = new ArrayAdapter<>(this, R.layout.list_language_item, languages);
        languageList.setAdapter(adapter);

        if (selected != null) {
            // Find selected
            int index = languages.indexOf(selected);
            // index is the position of selected in languages; for example, languages [en, de, fr]
            // with selected de checks row 1 and stores de as the current choice.
            languageList.setItemChecked(index, true);
            selectedLanguage = (String) languageList.getItemAtPosition(index);
        } else {
            // Nothing selected yet
            selectedLanguage = null;
            // With no prior choice, confirm stays disabled until a row is tapped.
            confirmButton.setEnabled(false);
        }

        // Handle item click
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row stores its label and enables confirm; the confirm listener reads
                // this field at click time.
                selectedLanguage = adapter.getItem(position);

                confirmButton.setEnabled(true);
                languageList.setItemChecked(position, true);
            }
        });

        // Confirm button click
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LanguageContract.Presenter) getPresenter()).selectLanguage(selectedLanguage);
            }
        });
    }

    @Override
    public void restart() {
        // Starts the splash screen; this activity is not finished here.
        SplashActivity.start(this);
    }

    @Override
    protected boolean isRootScreen() {
        return false;
    }
}
