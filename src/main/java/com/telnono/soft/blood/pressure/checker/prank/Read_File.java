package com.telnono.soft.blood.pressure.checker.prank;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text file from the app's assets, such as info.txt for the "How to Use" popup.
 */
public class Read_File {

    private Context context;

    public Read_File(Context context) {
        this.context = context;
    }

    /**
     * Returns the whole text of the asset file, or an empty string if it can't be read.
     */
    public String LoadData(String inFile) {
        try {
            InputStream stream = context.getAssets().open(inFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            stream.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
