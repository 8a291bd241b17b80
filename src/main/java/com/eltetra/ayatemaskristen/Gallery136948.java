package com.eltetra.ayatemaskristen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery136948 extends AndromoActivity {
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private static AndromoActivity.ParentChecker navigationHelper = new AndromoActivity.ParentChecker();
    int screenMode = -1;
    private int selectedIndex = -1;
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestricted();
    private boolean shareEnabled = true;
    int storagePermissionRequestCode;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;
    private int pendingPosition;

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context paramContext, Intent paramIntent) {
            // Only wallpaper changes started from this screen show the toast. The flag is raised
            // before setStream and cleared here, so changes made elsewhere stay silent.
            if (!wallpaperPending) {
                return;
            }
            Toast.makeText(paramContext, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery136948_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return this.navigationHelper.check(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            default:
                // The item id here is an adapter position, not a menu resource id. Group 2 is
                // consumed without any action.
                if (paramMenuItem.getGroupId() == 1) {
                    if (wallpaperEnabled) {
                        // Request code 2 must match the case in onRequestPermissionsResult.
                        // pendingPosition keeps the item id, which is the adapter position, so the
                        // grant callback can finish the same photo.
                        storagePermissionRequestCode = 2;
                        pendingPosition = paramMenuItem.getItemId();
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String str3 = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener local1 = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                                        switch (paramAnonymousInt) {
                                            default:
                                                return;
                                            // Any other button dismisses the dialog without
                                            // asking for the permission.
                                            case DialogInterface.BUTTON_POSITIVE:

                                                ActivityCompat.requestPermissions(Gallery136948.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                                                return;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(str3).setPositiveButton(android.R.string.ok, local1).setNegativeButton(android.R.string.cancel, local1).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                            }
                        } else {
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    // The event is consumed even when wallpaper setting is off.
                    return true;
                } else {
                    if (paramMenuItem.getGroupId() == 2) {
                        return true;
                    }
                    if (paramMenuItem.getGroupId() != 3) {
                        return super.onContextItemSelected(paramMenuItem);
                    }
                    if (shareEnabled) {
                        Intent localIntent = null;
                        if (shareEnabled) {
                            localIntent = new Intent(Intent.ACTION_SEND);
                            localIntent.setType("image/jpeg");
                            String str1 = getAssetPath(paramMenuItem.getItemId());
                            if (!(str1 == "")) {
                                localIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.eltetra.ayatemaskristen.provider.FileAssetProvider/" + str1));
                                localIntent = Intent.createChooser(localIntent, getString(R.string.share_using));
                            } else {
                                localIntent = null;
                            }
                        }
                        if (localIntent == null) {
                            return true;
                        }
                        startActivity(localIntent);
                        return true;
                    }
                    return true;
                }
            // Item id -1 falls through to the superclass.
            case -1:
        }
        return super.onContextItemSelected(paramMenuItem);
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with unregisterReceiver in onDestroy, and the two must stay
        // in these lifecycle methods.
        registerReceiver(wallpaperReceiver, localIntentFilter);
        // The screen mode is looked up only when it has not been set yet.
        if (screenMode == -1) {
            screenMode = ActivityIds.forActivity(this);
        }
        setToolbarTitle(R.string.Gallery136948_activity_title);
        this.recyclerView = ((RecyclerView) findViewById(R.id.recycler));
        if (this.recyclerView != null) {
            Display localDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // A thumbnail starts as a third of the shorter screen side.
            this.thumbnailSize = Math.min(localDisplay.getWidth() / 3, localDisplay.getHeight() / 3);
            this.columnCount = (localDisplay.getWidth() / this.thumbnailSize);
            // round the column count up so the thumbnails fill the whole width
            if (columnCount < (double) localDisplay.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }
            // Recomputing the size from the rounded-up column count makes the columns fill the
            // width exactly. At 1920x1080 the first size is min(640, 360) = 360, which gives 5.33
            // columns, rounded up to 6, so each thumbnail ends up 1920 / 6 = 320 px. At 1080x1920
            // the size is 360 and there are exactly 3 columns.
            this.thumbnailSize = (localDisplay.getWidth() / this.columnCount);
            this.recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1, so the grid layout is the default.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            adapter = new PhotoAdapter(this);
            // Spacing is added only in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(adapter);
        }
        AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        return super.onOptionsItemSelected(paramMenuItem);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        switch (paramInt) {
            default:
                super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);

                return;
            case 2:
                // The result array is empty when the request is interrupted. Only index 0 is
                // checked because one permission was requested.
                if ((paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(this.pendingPosition);
                }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;
        /**
         * Thumbnails come from the index array, while getAssetPath reads Gallery136948_photo_files
         * by the same position. The two arrays must line up entry for entry, or the wrong photo is
         * shared or set, or the lookup runs past the end.
         */
        int photoIndexArrayId = R.array.Gallery136948_photo_index_files;
        Resources resources = Gallery136948.this.getResources();
        String[] photoIndexFiles = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = BitmapCache.getInstance(context);
        }

        public final int getItemCount() {
            return this.photoIndexFiles.length;
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
            PhotoAdapter.PhotoViewHolder localPhotoViewHolder = (PhotoAdapter.PhotoViewHolder) paramViewHolder;
            if ((localPhotoViewHolder != null) && (localPhotoViewHolder.thumbnail != null)) {
                // The tag holds the requested asset path while a load is outstanding. It is
                // cleared when the bitmap comes back at once, so a non-null tag means the view is
                // still waiting for that path.
                String str = "Gallery136948/gallery_769342_707472_136948/" + this.photoIndexFiles[paramInt];
                ImageLoadCallback localImageLoadCallback = new ImageLoadCallback(localPhotoViewHolder.thumbnail, str);
                localPhotoViewHolder.thumbnail.setTag(str);
                BitmapDrawable localBitmapDrawable = this.imageLoader.get(str, localImageLoadCallback);
                if (localBitmapDrawable != null) {
                    localPhotoViewHolder.thumbnail.setImageDrawable(localBitmapDrawable);
                    localPhotoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.index_grid_entry, paramViewGroup, false);
            return new PhotoViewHolder(localView);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);
                View.OnClickListener onClickListener = this;
                view.setOnClickListener(onClickListener);
                // Without either action, long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = ((ImageView) view.findViewById(R.id.thumbnail));
                if (thumbnail != null) {
                    ImageView imageView = this.thumbnail;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    imageView.setLayoutParams(layoutParams);
                }
            }

            public final void onClick(View localView) {
                int i = getAdapterPosition();
                try {
                    // The detail class is loaded by name. If it is absent, the click is silently
                    // ignored.
                    Class localClass = Class.forName("com.eltetra.ayatemaskristen.Gallery136948_Content");
                    Gallery136948 activity = Gallery136948.this;
                    Intent localIntent = new Intent(activity, localClass);
                    // index_position tells the detail screen which photo to show.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    localIntent.putExtra("index_position", i);
                    activity = Gallery136948.this;
                    IntentLauncher.launch(activity, localIntent);
                    return;
                } catch (ClassNotFoundException e) {
                }
            }

            public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
                // The adapter position is used as the menu item id, and the group id (1 wallpaper,
                // 3 share) picks the action in onContextItemSelected.
                int i = getAdapterPosition();
                paramContextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    paramContextMenu.add(1, i, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    paramContextMenu.add(3, i, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri saveAssetToPictures(int paramInt, boolean paramBoolean) {
        String str1 = getAssetPath(paramInt);
        if (!(str1 == "")) {
            Uri localUri1 = Uri.parse(str1);
            if (localUri1 != null) {
                String str2 = localUri1.getLastPathSegment();
                // Asset file names must contain a dot. The kept extension includes it, e.g.
                // ".jpg".
                String str3 = str2.substring(str2.lastIndexOf("."));
                String str4;
                // For wallpapers the base name is always "wallpaper", so repeated saves become
                // wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg.
                if (paramBoolean) {
                    if ((str2 == null) || ("".equals(str2))) {
                        str4 = "wallpaper";
                        str3 = ".jpg";
                    } else {
                        str3 = str2.substring(str2.lastIndexOf("."));
                        str4 = "wallpaper";
                    }
                } else {
                    if ((str2 == null) || ("".equals(str2))) {
                        str4 = "image";
                        str3 = ".jpg";
                    } else {
                        str4 = str2;
                    }
                }
                File localFile;
                // API 8 and above uses the public Pictures directory call; older versions build
                // the same path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ayat emas kristen");

                } else {
                    localFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ayat emas kristen");
                }
                if (!localFile.exists()) {
                    localFile.mkdirs();
                }
                String str5 = localFile.getAbsolutePath();
                if (str5 != null) {
                    str5 = uniqueFileUri(str5, str4, str3);
                }
                Uri localUri2 = null;
                if (str5 != null) {
                    localUri2 = Uri.parse(str5);
                    File localFile1 = null;
                    if (localUri2 != null) {
                        localFile1 = new File(localUri2.getPath());
                    }
                    if (localFile1 != null) {
                        try {
                            AssetFileDescriptor localAssetFileDescriptor = getResources().getAssets().openFd(str1);
                            copyAssetToFile(localAssetFileDescriptor, localFile1);
                            // The scan makes the new file visible to MediaStore, which the lookup
                            // in setAsWallpaper relies on.
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri2);
                            sendBroadcast(localIntent);
                        } catch (java.io.IOException localIOException) {
                            localIOException.printStackTrace();
                            // No partial file is left for the chooser, and the user is told
                            localFile1.delete();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return localUri2;
            }
        }
        return null;
    }

    /**
     * Maps a position to its asset path under the gallery folder, and returns "" when the array
     * entry is empty. The position must be inside the array.
     */
    private String getAssetPath(int paramInt) {
        String[] arrayOfString;
        String str1;

        arrayOfString = getResources().getStringArray(R.array.Gallery136948_photo_files);

        str1 = arrayOfString[paramInt];

        if (!("".equals(str1))) {
            String str2 = "Gallery136948";
            String str3 = "gallery_769342_707472_136948";
            return str2 + "/" + str3 + "/" + str1;
        }

        return "";

    }

    /**
     * Tries name+ext first, then name1+ext, name2+ext and so on until no file exists. It only
     * picks the name and does not create the file.
     */
    private static String uniqueFileUri(String paramString1, String paramString2, String paramString3) {
        String str1 = paramString2 + paramString3;
        File localFile = new File(paramString1, str1);
        int i = 0;
        while (localFile.exists()) {
            ++i;
            str1 = paramString2 + i + paramString3;
            localFile = new File(paramString1, str1);
        }
        String str2 = ContentResolver.SCHEME_FILE + "://" + paramString1 + File.separator + str1;
        return str2;
    }

    private static void copyAssetToFile(android.content.res.AssetFileDescriptor paramAssetFileDescriptor, File paramFile) throws IOException {
        BufferedInputStream localBufferedInputStream = null;
        BufferedOutputStream localBufferedOutputStream = null;
        try {
            // IOExceptions are logged and rethrown. The finally block closes both streams again
            // after success as well, and a second close of these streams does nothing.
            byte[] arrayOfByte = new byte[8192];
            localBufferedInputStream = new BufferedInputStream(paramAssetFileDescriptor.createInputStream());
            localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(paramFile));
            while (true) {
                int i = localBufferedInputStream.read(arrayOfByte);
                if (i == -1) {
                    break;
                }
                localBufferedOutputStream.write(arrayOfByte, 0, i);
            }
            localBufferedInputStream.close();
            localBufferedOutputStream.close();
            return;
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            throw localIOException;
        } finally {
            try {
                if (localBufferedInputStream != null) {
                    localBufferedInputStream.close();
                }
                if (localBufferedOutputStream != null) {
                    localBufferedOutputStream.close();
                }
            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();
                throw localIOException2;
            }
        }
    }

    private void setAsWallpaper(int paramInt) {
        Uri localContentUri = null;
        if (wallpaperEnabled) {
            // Below API 9, and without a chooser, the asset is streamed straight into
            // WallpaperManager. Otherwise it is copied to Pictures and handed to a "set as"
            // chooser.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.hasWallpaperService()) {
                String str = getAssetPath(paramInt);
                if (!(str == "")) {
                    try {
                        wallpaperPending = true;
                        InputStream localInputStream = getResources().getAssets().open(str);
                        WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            localWallpaperManager.setStream(localInputStream);
                        } finally {
                            localInputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException localIOException) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String str = getAssetPath(paramInt);
                if (!(str == "")) {
                    Uri localUri = saveAssetToPictures(paramInt, wallpaperEnabled);
                    File localFile1 = new File(localUri.getPath());
                    String str3 = localFile1.getAbsolutePath();
                    // The copied file is looked up in MediaStore by its _data path, and a row is
                    // inserted only if none is found and the file exists. The chooser needs this
                    // content URI, not the file path.
                    Cursor localCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{str3}, null);
                    if ((localCursor != null) && (localCursor.moveToFirst())) {
                        int j = localCursor.getInt(localCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        localContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(j));
                    } else if (localFile1.exists()) {
                        ContentValues localContentValues = new ContentValues();
                        localContentValues.put(MediaStore.Images.ImageColumns.DATA, str3);
                        localContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
                    }
                    if (localCursor != null) {
                        localCursor.close();
                    }
                    if (localContentUri != null) {
                        Intent localIntent1 = new Intent(Intent.ACTION_ATTACH_DATA);
                        localIntent1.setDataAndType(localContentUri, "image/*");
                        localIntent1.putExtra("mimeType", "image/*");
                        localIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent localIntent3 = Intent.createChooser(localIntent1, getString(R.string.set_as_chooser_title));
                        localIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(localIntent3);
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                            // This path runs only when no activity can take the chooser. It falls
                            // back to the helper's handler, or else to a direct setStream as on
                            // old versions.
                            if (WallpaperHelper.hasLiveWallpaperPicker()) {
                                WallpaperHelper.openWallpaperSettings(this);
                            } else {
                                try {
                                    if (!(str == "")) {
                                        try {
                                            wallpaperPending = true;
                                            InputStream localInputStream = getResources().getAssets().open(str);
                                            WallpaperManager localWallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                localWallpaperManager.setStream(localInputStream);
                                            } finally {
                                                localInputStream.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException localIOException) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException localNullPointerException) {
                                    // no wallpaper is set when the asset cannot be read
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
