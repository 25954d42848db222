package com.pelnozo.esport.esportlogomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

import base.BaseActivity;

/**
 * Shows the saved logo, whose file: URI is the intent's data, and shares it.
 */
public class ShareImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        final Uri image = getIntent().getData();
        ((ImageView) findViewById(R.id.img_saved)).setImageURI(image);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file: URI cannot leave the app, so the stream is the provider's content URI.
                Uri content = FileProvider.getUriForFile(ShareImageActivity.this,
                        getPackageName() + ".provider", new File(image.getPath()));
                // The read grant lets the chosen app open the content URI; getUriForFile throws
                // unless the file lies in a path the provider is set up for.
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, content)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A chooser is shown every time instead of a remembered default app.
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
