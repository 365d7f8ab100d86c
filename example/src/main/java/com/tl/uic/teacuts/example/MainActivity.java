/*
 * Builds one vertical screen in code: a Hello button, a text field, an Agree check box, a star
 * image and a Dialog button. Each widget is a package-visible field, so ExampleRun can drive it
 * directly. The listeners only log under the MainActivity tag, except the Dialog button's, which
 * builds and shows an AlertDialog asking Continue? with an OK button that logs. The lifecycle
 * overrides only call super, so those methods are declared in this class itself.
 */
package com.tl.uic.teacuts.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The example's one screen, built in code. */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * These fields are assigned in onCreate and stay null until it runs; ExampleRun reads them
     * only after setup.
     */
    Button button;
    EditText field;
    CheckBox box;
    ImageView image;
    Button dialogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        button = new Button(this);
        // Ids 1 to 4 are set by hand. The image gets none, so anything reading its id sees
        // View.NO_ID.
        button.setId(1);
        button.setText("Hello");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "Hello clicked");
            }
        });
        field = new EditText(this);
        field.setId(2);
        box = new CheckBox(this);
        box.setId(3);
        box.setText("Agree");
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i(TAG, "Agree " + isChecked);
            }
        });
        image = new ImageView(this);
        // btn_star is a platform drawable, so the example needs no resources of its own.
        image.setImageResource(android.R.drawable.btn_star);
        dialogButton = new Button(this);
        dialogButton.setId(4);
        dialogButton.setText("Dialog");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is MainActivity.this, not the listener. A new dialog is built on
                // each click.
                new AlertDialog.Builder(MainActivity.this).setMessage("Continue?")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i(TAG, "OK");
                            }
                        }).show();
            }
        });

        // The order of addView sets the top-to-bottom order on screen.
        content.addView(button);
        content.addView(field);
        content.addView(box);
        content.addView(image);
        content.addView(dialogButton);
        setContentView(content);
    }

    /**
     * Overrides that only call super.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
