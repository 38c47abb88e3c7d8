/*
 * Renders the string passed in the qrCode intent extra as an 800 by 800 QR code bitmap through
 * EncodingUtils and shows it in the screen's single image view; tapping the image closes the
 * screen.
 */
package com.melvalia.funparty.act;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.zxing.encoding.EncodingUtils;

// 二维码
public class Act_qrCode extends Act_base {
    private ImageView iv;

    @Override
    protected void initView() {
        setContentView(R.layout.act_qrcode);

        iv = (ImageView) findViewById(R.id.iv);

        // 生成二维码
        Bitmap bitmap = EncodingUtils.createQRCode(getIntent()
                .getStringExtra("qrCode"), 800, 800, null);
        iv.setImageBitmap(bitmap);

        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
