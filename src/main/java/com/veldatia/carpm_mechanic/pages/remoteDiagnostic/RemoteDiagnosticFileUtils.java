package com.veldatia.carpm_mechanic.pages.remoteDiagnostic;

import android.content.Context;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Saves the commands a remote session ran on the car, with their outputs, as an Excel sheet in the
 * app's documents folder.
 */
public class RemoteDiagnosticFileUtils {

    public interface RemoteDiagnosticFileUtilsCallbacks {
        void onExcelFileExportedSuccessfully(String absoluteFilePathOfSavedExcel);

        void onErrorOccurred(String message);
    }

    private final Context mContext;
    private final RemoteDiagnosticFileUtilsCallbacks mCallbacks;

    /** The context must implement RemoteDiagnosticFileUtilsCallbacks. */
    public RemoteDiagnosticFileUtils(Context context) {
        mContext = context;
        // A context that does not implement the callbacks fails here with a ClassCastException,
        // not later on export.
        mCallbacks = (RemoteDiagnosticFileUtilsCallbacks) context;
    }

    /** One row per command; a command without output gets an empty cell. */
    public void createAndSaveExcelFile(List<String> commands, List<String> outputs, String receiverName) {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet("Remote Diagnostic");
            Row header = sheet.createRow(0);
            header.createCell(0).setCellValue("Command");
            header.createCell(1).setCellValue("Output");
            // Rows follow the commands, starting at row 1 below the header. Outputs beyond
            // commands.size() are not written.
            for (int i = 0; i < commands.size(); i++) {
                Row row = sheet.createRow(i + 1);
                row.createCell(0).setCellValue(commands.get(i));
                row.createCell(1).setCellValue(i < outputs.size() ? outputs.get(i) : "");
            }
            File directory = mContext.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS);
            // getExternalFilesDir returns null when shared storage is unavailable, so the app's
            // internal files folder is used instead.
            if (directory == null) directory = mContext.getFilesDir();
            // Every character outside A-Z, a-z and 0-9 becomes "_". For example, "Car #1" gives
            // "Car__1_<millis>.xlsx". A null or empty name gives "remote_<millis>.xlsx".
            String name = (receiverName == null || receiverName.isEmpty() ? "remote" : receiverName.replaceAll("[^A-Za-z0-9]", "_"))
                    + "_" + System.currentTimeMillis() + ".xlsx";
            File file = new File(directory, name);
            try (OutputStream outputStream = new FileOutputStream(file)) {
                workbook.write(outputStream);
            }
            // Called only after the output stream has been closed.
            mCallbacks.onExcelFileExportedSuccessfully(file.getAbsolutePath());
        } catch (IOException e) {
            mCallbacks.onErrorOccurred("Could not save the Excel file: " + e.getMessage());
        }
    }
}
