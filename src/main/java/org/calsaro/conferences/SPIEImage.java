/*
 * Maps a path under the app's files directory to an image file, saves a Bitmap there as PNG, loads
 * it back, and can be passed between components as a Parcelable. init splits the full path into
 * directory and fileName and tries to create that directory. file() rebuilds the File from those
 * two fields, so save, bitmap, exists and path all depend on them. updated holds the time of the
 * last load or update check, and shouldCheckForUpdate compares it with a four-hour window.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class SPIEImage implements Parcelable {

    /**
     * Last segment of the full path, or empty when the path names an existing directory.
     */
    private String fileName;
    private Date updated;
    /**
     * Every constructor sets this to true; save replaces it with its own argument, and createFile
     * reads it.
     */
    private boolean overWrite;
    private String path;
    private String description;
    /**
     * Full path with the file name removed, so it keeps its trailing slash; init leaves it unset
     * when the path is a directory.
     */
    private String directory;

    private final String TAG = "[SPIE_SPIEImage]";

    /**
     * Same as the three-argument form with an empty title.
     */
    public SPIEImage(Context context, String filePath) {
        overWrite = true;
        init(context, filePath, "");
    }

    public SPIEImage(Context context, String filePath, String title) {
        overWrite = true;
        init(context, filePath, title);
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Change both together. directory is
     * derived again from path; updated stays null on a copy made from a Parcel.
     */
    private SPIEImage(Parcel in) {
        overWrite = true;
        description = in.readString();
        fileName = in.readString();
        path = in.readString();
        if (!fileName.isEmpty()) {
            directory = path.replace(fileName, "");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(fileName);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void init(Context context, String filePath, String title) {
        // filePath is relative to the app's files directory, so "img/a.png" becomes
        // "<filesDir>/img/a.png".
        String fullPath = context.getFilesDir() + "/" + filePath;
        File file = new File(fullPath);
        // isDirectory is true only for a directory that already exists; a path to a file not yet
        // written takes the else branch.
        if (file.isDirectory()) {
            fileName = "";
        }
        else {
            String[] filePathArray = fullPath.split("/");
            fileName = filePathArray[filePathArray.length - 1];
            // For ".../img/a.png" this gives ".../img/".
            directory = fullPath.replace(fileName, "");
            File dirFile = new File(directory);
            if (!dirFile.exists()) {
                // mkdir creates only the last level, so the parent must already exist; a failure
                // is only logged and init goes on.
                if (!dirFile.mkdir())
                    Log.d(TAG, "Couldn't create " + dirFile);
            }
        }
        description = title;
        // path keeps the full path even for a directory; the Parcel constructor derives directory
        // from it again.
        path = fullPath;
    }

    public Date updated() {
        return updated;
    }

    public void checkedForUpdate() {
        updated = new Date();
    }

    /**
     * True once more than 14,400,000 ms (four hours) have passed since updated, which
     * checkedForUpdate or bitmap must have set first.
     */
    public boolean shouldCheckForUpdate() {
        Date now = new Date();
        return now.getTime() - updated.getTime() > (1000 * 60 * 60 * 4);
    }

    public void save(Bitmap bitmap, boolean overWrite) {
        // Stored in the field because createFile reads it; with false and an existing file,
        // nothing is written.
        this.overWrite = overWrite;
        FileOutputStream fos = null;
        try {
            // createFile is called twice, once to test and once to get the File to open.
            if (createFile() == null) {
                return;
            }
            fos = new FileOutputStream(createFile());
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d(TAG, "Save Failed");
                }
            }
        }
    }

    private File createFile() {
        File file = file();
        if (overWrite || !file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    public Bitmap bitmap() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file());
            // Set only after the stream opens, so a missing file leaves updated unchanged; a
            // stream that fails to decode still updates it.
            updated = Calendar.getInstance().getTime();
            return BitmapFactory.decodeStream(fis);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public boolean exists() {
        return file().exists();
    }

    public String path() {
        return file().getAbsolutePath();
    }

    /**
     * Built fresh from directory and fileName on each call, not from path.
     */
    public File file() {
        File file = new File(directory, fileName);
        return file;
    }

    public String fileName() {
        return fileName;
    }

    String description() {
        return description;
    }

    /**
     * Parcelable creator that the platform uses to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<SPIEImage> CREATOR = new Parcelable.Creator<SPIEImage>() {

        public SPIEImage createFromParcel(Parcel in) {

            return new SPIEImage(in);
        }

        public SPIEImage[] newArray(int size) {

            return new SPIEImage[size];
        }
    };
}
