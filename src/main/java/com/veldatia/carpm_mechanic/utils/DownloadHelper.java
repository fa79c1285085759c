package com.veldatia.carpm_mechanic.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.veldatia.carpm_mechanic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadHelper {

    private static final String LOG_TAG = "DownloadHelper";
    private ProgressDialog mProgressDialog;
    private final Context mContext;

    public DownloadHelper(Context context) {
        mContext = context;
    }

    /**
     * Show Download Progress Dialog
     */
    private void showProgressDialog(final String title, final String message) {
        // Title and message are applied only when the dialog is created; a reused dialog keeps its
        // first text.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle(title);
            if (message != null) {
                mProgressDialog.setMessage(message);
            }
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Dismiss Download Progress Dialog
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next download builds a fresh dialog
        // with its own title.
        mProgressDialog = null;
    }

    /**
     * Update Progress Dialog message while downloading
     */
    private void updateProgressDialogMessage(final String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(message);
        }
    }

    /**
     * Open report in PDF format, downloading it first if it is not stored yet
     *
     * @param reportPath: Report uri link
     * @param fileName:   File name for report
     */
    public void getReportFile(final String fileName, final String reportPath) {
        // The cache is checked by file name only in external storage, so any existing file with
        // this name is opened without downloading again.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
        if (file.exists()) {
            openReport(file, reportPath);
        } else {
            // The download runs off the UI thread and opens the report in onPostExecute when it
            // finishes.
            new DownloadReportFromServerTask(reportPath, fileName).execute();
        }
    }

    /**
     * Show Report in Browser
     *
     * @param reportPath: Report uri link
     */
    public void showReportInBrowser(final String reportPath) {
        try {
            if (reportPath != null) {
                // Wraps the report link in the Google Docs viewer so a browser can display the
                // PDF; a null path does nothing.
                String baseUrl = "http://docs.google.com/gview?embedded=true&url=";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl + reportPath));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(mContext, R.string.text_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param reportPath: Report uri link
     */
    private void openReport(File file, final String reportPath) {
        // A null file means the download failed, so the report falls back to the browser.
        if (file == null) {
            showReportInBrowser(reportPath);
            return;
        }

        try {
            // The authority must match the FileProvider declared as package name + ".provider",
            // otherwise getUriForFile throws and the browser fallback is used.
            Uri pdfUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
            try {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(pdfUri, "application/pdf");
                // Without the read grant the PDF viewer app cannot open the content URI.
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(pdfIntent);
            } catch (ActivityNotFoundException | IllegalStateException exception) {
                showReportInBrowser(reportPath);
            }
        } catch (NullPointerException exception) {
            showReportInBrowser(reportPath);
        }
    }

    /**
     * Async Task class to download file from server that runs in background when called
     */
    private class DownloadReportFromServerTask extends AsyncTask<Void, String, File> {

        private final String mReportPath;
        private final String mFileName;

        DownloadReportFromServerTask(final String reportPath, final String fileName) {
            mReportPath = reportPath;
            mFileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(mContext.getString(R.string.title_report), mContext.getString(R.string.text_starting_download));
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgressDialogMessage(progress[0]);
        }

        @Override
        protected File doInBackground(Void... voids) {
            File report = null;

            try {
                URL url = new URL(mReportPath);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                File sDirectory = Environment.getExternalStorageDirectory();
                File downloadedReport = new File(sDirectory, mFileName);

                // The output file is created before any bytes arrive, so a failed download
                // deletes the partial file before returning.
                FileOutputStream fileOutputStream = new FileOutputStream(downloadedReport);

                InputStream inputStream = urlConnection.getInputStream();
                //total size of the file being downloaded
                int fileLength = urlConnection.getContentLength();
                //size of buffer in bytes
                byte[] buffer = new byte[1024 * 1024];
                int bufferLength;
                int total = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                    total = total + bufferLength;
                    // Example: 512000 of 1024000 bytes gives 1000 KB and 50% complete.
                    publishProgress("Total PDF File size  : " + fileLength / 1024
                            + " KB\n\nDownloading PDF " + (int) ((float) total / fileLength * 100.0F)
                            + "% complete");

                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                // only a completely written file is handed back
                report = downloadedReport;
            } catch (MalformedURLException mException) {
                mException.printStackTrace();
                Log.e(LOG_TAG, "MalformedException: " + mException.getMessage());
            } catch (IOException iException) {
                iException.printStackTrace();
                Log.e(LOG_TAG, "IOException: " + iException.getMessage());
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e(LOG_TAG, "Exception: " + exception.getMessage());
            }
            if (report == null) {
                new File(Environment.getExternalStorageDirectory(), mFileName).delete();
            }
            return report;
        }

        @Override
        protected void onPostExecute(File result) {
            dismissProgressDialog();
            openReport(result, mReportPath);
        }
    }
}
