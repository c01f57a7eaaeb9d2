/*
 * Round-trips a text through a full-screen editor. show packs the title and text into the intent,
 * and onCreate puts them into the header and the field. onActionClick returns the edited text as a
 * RESULT_OK result before finishing.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zenvario.appack.mobile.android.helpers.WidgetHelper;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;

/**
 * Edits a text in a full screen. The header's action returns the text under "returned_text"; back
 * cancels.
 */
public class TextEditorActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TEXT = "text";
    /**
     * Public so the caller can read the edited text from the result intent under this key.
     */
    public static final String RETURNED_TEXT = "returned_text";

    private EditText _editField;

    public static void show(Activity parent, int requestCode, String title, String text) {
        Intent intent = new Intent(parent, TextEditorActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        parent.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_editor);
        setHeader(getIntent().getStringExtra(EXTRA_TITLE), true, false, true, false);
        setActionIcon(android.R.drawable.ic_menu_save);
        _editField = WidgetHelper.getWidget(this, R.id.editField, EditText.class);
        // A null text extra leaves the field empty.
        _editField.setText(getIntent().getStringExtra(EXTRA_TEXT));
    }

    @Override
    protected void onActionClick() {
        Intent data = new Intent();
        // The result carries the field's text as a plain String, so an untouched field returns the
        // original text.
        data.putExtra(RETURNED_TEXT, _editField.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
