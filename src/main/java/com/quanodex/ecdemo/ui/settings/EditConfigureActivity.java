/*
 * Builds a one-screen text editor in code, with no layout resource: a vertical column of a title
 * label, an edit box filled from the launching intent, and a save button. The caller starts it for
 * a result. Only pressing save sets RESULT_OK with the edited text. Leaving by back keeps the
 * default canceled result and returns no data.
 */
package com.quanodex.ecdemo.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Edits one text of a chat group (its name or notice): extras "edit_title" (the title) and
 * "edit_default_data" (the text to start from); saving hands the text back as "result_data".
 */
public class EditConfigureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("edit_title"));
        final EditText edit = new EditText(this);
        // A missing extra gives null, which setText shows as an empty box.
        edit.setText(getIntent().getStringExtra("edit_default_data"));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, so it carries whatever the user
                // typed, not the default the screen started with.
                setResult(RESULT_OK, new Intent().putExtra("result_data", edit.getText().toString()));
                finish();
            }
        });
        layout.addView(title);
        layout.addView(edit);
        layout.addView(save);
        setContentView(layout);
    }
}
