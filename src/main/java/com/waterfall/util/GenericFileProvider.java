/*
 * Serves files under content uris whose authority is the package name plus ".provider" and whose
 * path is the file's absolute path. getUriForPath builds such uris. openFile turns the uri path
 * straight back into a file, and getType guesses the MIME type from its extension. Query, insert,
 * delete and update do nothing and return null or 0.
 */
package com.waterfall.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the app's files to other apps by content uri: content://<package>.provider/<file path>.
 */
public class GenericFileProvider extends ContentProvider {

    /** The content uri under which this provider serves the file at path. */
    public static Uri getUriForPath(Context context, String path) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".provider")
                .path(new File(path).getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Undoes getUriForPath by opening the uri path as a file; parseMode turns strings such as
        // "r" or "rw" into open flags.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // A path with no extension gives an empty extension, for which no MIME type is found, so
        // null is returned.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
