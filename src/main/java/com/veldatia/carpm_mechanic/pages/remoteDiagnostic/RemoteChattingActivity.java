/*
 * Runs one side of a remote diagnostic chat kept under the chats node of Firebase Realtime
 * Database, keyed by the diagnostic code from the launching intent. The side that opens an
 * existing code sends commands, either typed or imported from an Excel sheet. The side launched
 * with new_chat runs each incoming command through the OBD service and writes the result back as
 * an output message and as a line in a shared DataTracker text. One value listener rebuilds the
 * message list on every change and drives both sides: it queues commands for the runner and
 * advances the sender's imported sequence. On leaving, the sender posts a readings contract built
 * since onCreate through Retrofit, and the activity finishes once the post succeeds or the user
 * cancels the retry dialog.
 */
package com.veldatia.carpm_mechanic.pages.remoteDiagnostic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.adapters.ChatAdapter;
import com.veldatia.carpm_mechanic.apiCalls.remoteDiagnostic.PostRemoteDiagnosticReadings;
import com.veldatia.carpm_mechanic.apiCalls.remoteDiagnostic.RemoteDiagnosticReadingService;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Chat;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Message;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.RemoteCommandOutput;
import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.RemoteDiagnosticReadingsContract;
import com.veldatia.carpm_mechanic.databinding.ActivityRemoteChattingBinding;
import com.veldatia.carpm_mechanic.obdModule.configurations.commands.sigmaCommands.SigmaCommandPid2;
import com.veldatia.carpm_mechanic.services.obdServices.AbstractObdService;
import com.veldatia.carpm_mechanic.services.obdServices.ObdJob2;
import com.veldatia.carpm_mechanic.utils.ErrorDialogsHelper2;
import com.veldatia.carpm_mechanic.utils.GlobalStaticKeys;
import com.veldatia.carpm_mechanic.utils.ObdServiceHelper;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the listener for OBD service events, dialog choices, Firebase receiver lookups, Excel
 * export results and service binding, so all of those report back into this one activity and share
 * its fields.
 */
public class RemoteChattingActivity extends AppCompatActivity implements AbstractObdService.RemoteDiagnosticServiceListener, ErrorDialogsHelper2.ScanWarningListener, ErrorDialogsHelper2.ErrorListener, FirebaseUtilsInterface, RemoteDiagnosticFileUtils.RemoteDiagnosticFileUtilsCallbacks, ObdServiceHelper.ObdServiceInteractionListener {

    private static final String LOG_TAG = RemoteChattingActivity.class.getSimpleName();

    /**
     * The two storage request codes are distinct so onRequestPermissionsResult can resume either
     * an export or an import.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 4321;
    private static final int REQUEST_CODE_READ_STORAGE_PERMISSION = 4231;

    // Redirections for the data tracker
    private static final int REDIRECTION_COPY_DATA = 2;
    /**
     * Passed to dataTrackerUtils to choose what happens with the DataTracker text once it has been
     * read.
     */
    private static final int REDIRECTION_EXPORT_EXCEL = 3;

    // request codes for errors
    private static final int RC_READINGS = 1;

    // request codes for warning dialogs
    private static final int RC_EXIT = 3001;

    /**
     * Matched in onActivityResult to recognise the result of the document picker.
     */
    private static final int PICK_FILE_REQUEST_CODE = 1234;

    private ActivityRemoteChattingBinding binding;
    /**
     * Mirror of the chat's message child, cleared and refilled on every database change;
     * ChatAdapter holds this same list, so refilling it and notifying the adapter updates the
     * view.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private final List<ObdJob2> configJobs = new ArrayList<>();
    /**
     * Commands read from the first sheet of an imported workbook, in row-then-column order;
     * sequentialWorkingIndex is the position of the command sent last.
     */
    private final List<String> sequentialObdCommands = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private DatabaseReference reference;
    private String diagnosticCode;
    /**
     * Runner-side log with one "command : result" line per output. The whole text is rewritten to
     * the DataTracker child after each append, and an empty log means that no output has been
     * recorded yet.
     */
    private final StringBuilder commandAndOutputTracker = new StringBuilder();
    /**
     * Formats the contract's start and end times with millisecond precision and a numeric time
     * zone offset.
     */
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Readings gathered during the session (code, times, device, product id, sender and receiver
     * details) and posted to the backend when the sender leaves.
     */
    private RemoteDiagnosticReadingsContract remoteDiagnosticReadingsContract;

    private AnalyticsApplication mApplication;
    private SessionManager mSessionManger;
    private ErrorDialogsHelper2 mErrorDialogsHelper2;

    /// Remote Diagnostic Switches ///
    private boolean isCommandRunner = false;
    /**
     * isCommandRunner and isCommandSender are set from new_chat in onCreate and never both true;
     * both stay false when the intent has no diagnostic_code.
     */
    private boolean isCommandSender = false;
    private boolean isSequentialObdCommandsRunning = false;
    /**
     * Becomes true only when ObdConnectionTask reports a successful start; after that, new
     * commands are queued straight away instead of binding the service again.
     */
    private boolean isScannerConnected = false;

    /**
     * Only moves forward, one step per output received while a sequence is running; it is reset to
     * zero when a new workbook is read.
     */
    private int sequentialWorkingIndex = 0;

    /**
     * Stays null until the runner receives a command while no scanner is connected, so every use
     * must happen after that point.
     */
    private ObdServiceHelper mObdServiceHelper;

    /**
     * Kept so onDestroy can detach exactly this listener.
     */
    private ValueEventListener messagesListener;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoteChattingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        reference = FirebaseDatabase.getInstance().getReference("chats");
        mApplication = (AnalyticsApplication) getApplication();
        mSessionManger = new SessionManager(this);

        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault() );
        // Time zone set explicitly so the formatted offset matches the device's local zone.
        mSimpleDateFormat.setTimeZone(TimeZone.getDefault());

        remoteDiagnosticReadingsContract = new RemoteDiagnosticReadingsContract();
        String start = mSimpleDateFormat.format(new Date());
        // The start time is taken as soon as the screen is created, so the posted session covers
        // the whole stay here.
        remoteDiagnosticReadingsContract.setStartTime(start);

        mErrorDialogsHelper2 = new ErrorDialogsHelper2(this);
        mErrorDialogsHelper2.setScanWarningListener();
        mErrorDialogsHelper2.setErrorListener();

        // A mutable holder is needed because the click lambda can only capture effectively final
        // locals; it makes the receiver name and email lookups run only on the first send.
        AtomicBoolean isFirebaseUtilsUsed = new AtomicBoolean(false);

        binding.btnSend.setOnClickListener(v->{
            String message = Objects.requireNonNull(binding.editTextMessage.getText()).toString();
            if (!message.isEmpty()) {
                // The sender's text becomes a command message, which the runner's listener picks
                // up and executes.
                if (isCommandSender) {
                    if (!isFirebaseUtilsUsed.get()) {
                        getReceiverNameFromFirebase(RemoteChattingActivity.this);
                        getReceiverEmailFromFirebase(RemoteChattingActivity.this);
                        isFirebaseUtilsUsed.set(true);
                    }
                    addNewCommandMessageToDatabase(message);
                } else if (isCommandRunner) {
                    // The runner's typed text is sent as an output message, the same type that
                    // results from the car carry.
                    Message messageResponse =  new Message(message, "output",
                            getCurrentUserName(), "a99PawM81A(3_@");
                    messages.add(messageResponse);
                    addNewMessageToDatabase(messageResponse);
                }
                binding.editTextMessage.setText("");
            } else {
                showMessage("Please enter a message");
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("diagnostic_code")) {
            // The diagnostic code doubles as the chat node key, so every database path below
            // depends on it.
            diagnosticCode = intent.getStringExtra("diagnostic_code");
            boolean isNewChat = intent.getBooleanExtra("new_chat", false);

            // set the diagnostic code
            remoteDiagnosticReadingsContract.setDiagnosticCode(diagnosticCode);

            // A new chat makes this device the runner, which records itself as the receiver of the
            // existing room; otherwise this device is the sender and writes a fresh room.
            if (isNewChat) {
                isCommandRunner = true;
                isCommandSender = false;
                // update the receiver data to the current person running the commands
                changeSenderDetailsInFirebase();
            } else {
                isCommandSender = true;
                isCommandRunner = false;
                // Create new Chat room
                createNewChatRoom();
            }
            getWindow().setTitle(diagnosticCode);
        }
        // The adapter is created before the listener is attached because every listener callback
        // calls chatAdapter.notifyDataSetChanged.
        setUpRecyclerView();


        // Listener relative to the particular chat room we are in
        messagesListener = reference.child(getChatNodeId()).child("message").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first means that messages appended locally by
                // addNewCommandMessageToDatabase are replaced by the database's own copy instead
                // of being listed twice.
                messages.clear();

                // whether it is a receiver of command or a sender of command, the list should be populated since it's used for both receiving and running commands

                for (DataSnapshot snap : snapshot.getChildren()) {
                    Message message = snap.getValue(Message.class);
                    // adding the new message to the old messages (array list)
                    Log.d(LOG_TAG, "onDataChange: New Message: " + Objects.requireNonNull(message).getMessage());
                    messages.add(message);
                }

                if (!messages.isEmpty()) {
                    // The runner acts only when the newest message is a command. With a connected
                    // scanner it is queued at once; otherwise the service is bound, and the
                    // command stays last in the list, which queueRemoteDiagnosticCommand checks
                    // once queueOrBreakCommands is called.
                    if (isCommandRunner && messages.get(messages.size() - 1).getMessageType().equals("command")) {
                        if (isScannerConnected) {
                            queueLastCommand();
                        } else {
                            mObdServiceHelper = new ObdServiceHelper(RemoteChattingActivity.this, getString(R.string.key_remote_diagnostic));
                            mObdServiceHelper.doBindService();
                        }
                        Log.d(LOG_TAG, "onDataChange: Initializing scan using mConnectionHelper");
                        Log.d(LOG_TAG, "onDataChange: Command: " + messages.get(messages.size() - 1).getMessage());
                    }
                }

                /// Executing the next commands on the list if a new response is gotten ///
                if (isCommandSender && isSequentialObdCommandsRunning && sequentialWorkingIndex < sequentialObdCommands.size() - 1 && messages.get(messages.size() - 1).getMessageType().equals("output")) {
                    sequentialWorkingIndex++;
                    executeNextSequentialObdCommand();
                }

                chatAdapter.notifyDataSetChanged();
                // Scrolls only when there are at least two messages; with one message (size - 1 =
                // 0) the list is left where it is.
                if (messages.size()-1 > 0) {
                    binding.chatRecyclerView.smoothScrollToPosition(messages.size()-1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d(LOG_TAG, "onCancelled: Error on getting messages: " + error.getMessage());
            }
        });

        // The command runner only sees the diagnostic code instead of the message input
        if (isCommandRunner) {
            binding.layoutInput.setVisibility(View.GONE);
            binding.layoutReceiverView.setVisibility(View.VISIBLE);
            binding.receiverDiagnosticCode.setText(diagnosticCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Removal must use the same path the listener was attached to, so getChatNodeId has to
        // still return the same code here.
        if (messagesListener != null) {
            reference.child(getChatNodeId()).child("message").removeEventListener(messagesListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Track the App Event
        mApplication.trackEvent("live_scan_activity", "clicked", "back_button");
        // Only the sender gets the exit warning; confirming it ends the scan and posts the
        // readings through onScanWarningInteraction.
        if (isCommandSender) {
            mErrorDialogsHelper2.showScanWarningDialog(getString(R.string.text_exit_function), RC_EXIT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(LOG_TAG, "onCreateOptionsMenu: " + "Menu Created in Start Activity");
        Log.d(LOG_TAG, "onCreateOptionsMenu: isCommandSender in onCreateOptionsMenu: " + isCommandSender);
        // The whole options menu, including copy, delete, import and export, is inflated for the
        // sender only.
        if (isCommandSender) getMenuInflater().inflate(R.menu.menu_remote_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Copy Menu Item
        if (item.getItemId() == R.id.copy_all_data) {
            Log.d(LOG_TAG, "onOptionsItemSelected: Copy Menu Item Pressed");
            // copy the commands and outputs of the data tracker to the clipboard
            dataTrackerUtils(REDIRECTION_COPY_DATA);
            return true;
        }
        // Delete Menu Item
        else if (item.getItemId() == R.id.delete_chat_room) {
            Log.d(LOG_TAG, "onOptionsItemSelected: Delete Menu Item Pressed");
            // Only the command sender may post the readings and delete the chat room
            if (isCommandSender) {
                // Readings are posted before the room is removed; the activity finishes only after
                // the post succeeds.
                postRemoteDiagnosticData();
                reference.child(getChatNodeId()).removeValue();
            } else {
                showMessage("Not authorized to perform this action");
            }
        }
        // Home Item
        else if (item.getItemId() == android.R.id.home) {
            // Track the App Event
            mApplication.trackEvent("remote_diagnostic", "clicked", "home_button");

            // For the sender, finish is called by PostRemoteDiagnosticReadingsTask after a
            // successful post, or by the cancel choice in the error dialog.
            if (isCommandSender) {
                postRemoteDiagnosticData();
            } else {
                finish();
            }
            return true;
        }
        else if (item.getItemId() == R.id.option_import_excel_data) {
            // Read permission is requested only up to API level R; above that the document picker
            // opens directly. In both paths the receiver details are fetched first so the contract
            // holds them for the later post.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_STORAGE_PERMISSION);
                } else {
                    getReceiverEmailFromFirebase(RemoteChattingActivity.this);
                    getReceiverNameFromFirebase(RemoteChattingActivity.this);
                    launchIntentForPickingExcelFile();
                }
            } else { // Above Android 11 the file is opened directly
                getReceiverEmailFromFirebase(RemoteChattingActivity.this);
                getReceiverNameFromFirebase(RemoteChattingActivity.this);
                launchIntentForPickingExcelFile();
            }
        }
        else if (item.getItemId() == R.id.option_export_excel_data) {
            // From API level R the export starts directly; below it, WRITE_EXTERNAL_STORAGE has to
            // be granted, and a grant given later continues in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                dataTrackerUtils(REDIRECTION_EXPORT_EXCEL);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE_PERMISSION);
                } else {
                    dataTrackerUtils(REDIRECTION_EXPORT_EXCEL);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant resumes the action that asked for it: export for write, receiver lookups plus
        // file picking for read.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dataTrackerUtils(REDIRECTION_EXPORT_EXCEL);
            } else {
                showMessage("Permission Denied");
            }
        } else if (requestCode == REQUEST_CODE_READ_STORAGE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getReceiverEmailFromFirebase(RemoteChattingActivity.this);
                getReceiverNameFromFirebase(RemoteChattingActivity.this);
                launchIntentForPickingExcelFile();
            } else {
                showMessage("Permission Denied");
            }
        }
    }


    public void showProgressDialog(String message) {
        // The dialog is shown only while the activity is resumed, so it is never attached to a
        // screen that is paused or being torn down.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            mErrorDialogsHelper2.showProgressDialog(this, message);
        }
    }

    // Function to add a new message to database
    private void addNewMessageToDatabase(Message message) {
        // push() stores each message under a new key that Firebase generates in creation order, so
        // the listener reads the messages back in the order they were sent.
        reference.child(getChatNodeId()).child("message").push().setValue(message);
    }

    private void setUpRecyclerView(){
        // The adapter receives the current user's name together with the shared message list.
        chatAdapter = new ChatAdapter(messages, getCurrentUserName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.chatRecyclerView.setLayoutManager(layoutManager);
        binding.chatRecyclerView.setAdapter(chatAdapter);
    }


    private void changeSenderDetailsInFirebase() {
        // These are the receiverName and receiverEmail children that getReceiverNameFromFirebase
        // and getReceiverEmailFromFirebase later read back on the sender's side.
        reference.child(diagnosticCode).child("receiverName").setValue(getCurrentUserName());
        reference.child(diagnosticCode).child("receiverEmail").setValue(getCurrentUserEmail());
        remoteDiagnosticReadingsContract.setReceiverName(getCurrentUserName());
        remoteDiagnosticReadingsContract.setReceiverEmail(getCurrentUserEmail());
    }

    private void createNewChatRoom() {
        remoteDiagnosticReadingsContract.setDevice(GlobalStaticKeys.getAppDevice());
        // The session's device and product id are recorded once, when the room is created.
        remoteDiagnosticReadingsContract.setProductId(Integer.parseInt(mSessionManger.getKeyProductId()));

        if (isCommandRunner) {
            Chat chat = new Chat("", "", getCurrentUserName(),
                    getCurrentUserEmail(), diagnosticCode, "a99PawM81A(3_@");
            remoteDiagnosticReadingsContract.setReceiverName(getCurrentUserName());
            remoteDiagnosticReadingsContract.setReceiverEmail(getCurrentUserEmail());

            reference.child(getChatNodeId()).setValue(chat);
        } else if (isCommandSender) {
            Chat chat = new Chat(getCurrentUserName(), getCurrentUserEmail(),
                    "", "", diagnosticCode, "a99PawM81A(3_@");
            remoteDiagnosticReadingsContract.setSenderName(getCurrentUserName());
            remoteDiagnosticReadingsContract.setSenderEmail(getCurrentUserEmail());
            reference.child(getChatNodeId()).setValue(chat);
        }
    }


    /// OBD Helper Methods ///

    private void startRunningDpfPids(){
        // Called only after ObdConnectionTask has started the service successfully.
        mObdServiceHelper.startThread();
    }

    private void endScan() {
        // the service helper is only created once a command has been received
        if (mObdServiceHelper == null) return;
        // The queue is emptied before the service stops, so no pending job runs during shutdown.
        mObdServiceHelper.emptyQueue2();
        mObdServiceHelper.stopService();
    }

    /**
     * Reached through queueOrBreakCommands, which the OBD service listener calls.
     */
    private void queueRemoteDiagnosticCommand() {
        // the command that opened the scanner link runs once connected (nothing is answered yet)
        if (commandAndOutputTracker.length() == 0 && !messages.isEmpty()
                && messages.get(messages.size() - 1).getMessageType().equals("command")) {
            queueLastCommand();
        }
    }

    /** Runs the chat's last message, a command, on the car; its reply is written back. */
    private void queueLastCommand() {
        // The job list always holds exactly one job, built from the text of the newest message.
        configJobs.clear();
        configJobs.add(new ObdJob2(new SigmaCommandPid2(messages.get(messages.size() - 1).getMessage()), 9));
        // a copy: the worker clears configJobs once the job has run, maybe before this loop ends
        mObdServiceHelper.setBlockingQueue2(new ArrayList<>(configJobs));
    }

    /// Picking Excel file ///

    private void launchIntentForPickingExcelFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Any MIME type is accepted; WorkbookFactory decides later whether the chosen file is a
        // workbook, and a file that is not one ends in the catch blocks of
        // readSequentialOBDCommandsFromExcel.
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Pick an Excel File"), PICK_FILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                ContentResolver contentResolver = getContentResolver();
                // Takes persistable read and write access so the granted URI stays usable beyond
                // this single result.
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    InputStream inputStream = contentResolver.openInputStream(uri);
                    readSequentialOBDCommandsFromExcel(inputStream);
                } catch (IOException e) {
                    Log.d(LOG_TAG, "onActivityResult: IOException while getting inputStream of Excel: " + e.getMessage());
                }
            } else {
                Log.d(LOG_TAG, "onActivityResult: data is null: " + data);
            }
        }
    }

    /// Performing the Operations on the Excel File ///

    private void readSequentialOBDCommandsFromExcel(InputStream inputStream) {
        try {
            // WorkbookFactory detects the workbook format from the stream itself; only the first
            // sheet is read.
            Workbook workbook = WorkbookFactory.create(inputStream);
            Sheet sheet;
            sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based, so adding one gives the row count. The loop starts at 1
            // to skip a header row: with rows 0 to 4, numRows is 5 and rows 1 to 4 are read.
            int numRows = sheet.getLastRowNum() + 1;
            sequentialObdCommands.clear();
            sequentialWorkingIndex = 0;
            for (int row=1;row<numRows;row++) {
                Row rowData = sheet.getRow(row);
                if (rowData == null) continue;
                // getLastCellNum is one past the last cell index, so column < numCells covers
                // every cell; missing rows and cells are skipped.
                int numCells = rowData.getLastCellNum();
                for (int column=0;column<numCells;column++) {
                    Cell value = rowData.getCell(column);
                    if (value == null) continue;
                    switch (value.getCellType()) {
                        case Cell.CELL_TYPE_STRING:
                            sequentialObdCommands.add(value.getStringCellValue());
                            Log.d(LOG_TAG, "readCommandsForExcel: string data in excel: " + value.getStringCellValue());
                            break;
                        // Numeric cells are cast to int, which drops the fraction: 12.7 becomes
                        // "12". Cell types other than string and numeric match no case and are
                        // ignored.
                        case Cell.CELL_TYPE_NUMERIC:
                            double numericValue = value.getNumericCellValue();
                            sequentialObdCommands.add(String.valueOf((int) numericValue));
                            Log.d(LOG_TAG, "readCommandsForExcel: numeric data in excel: " + numericValue);
                    }
                }
            }
            // Only the first command is sent here; each following one is sent by the message
            // listener when an output arrives.
            if (!sequentialObdCommands.isEmpty()) {
                isSequentialObdCommandsRunning = true;
                executeNextSequentialObdCommand();
            }
            // Reached only when reading succeeds; on an exception the workbook is left to the
            // catch blocks, which only log and show a message.
            workbook.close();
        } catch (InvalidFormatException e) {
            Log.d(LOG_TAG, "readCommandsForExcel: InvalidFormatException while getting workbook: " + e.getMessage());
            showMessage("Invalid Format Exception");
        } catch (Exception e) {
            Log.d(LOG_TAG, "readCommandsForExcel: Exception while getting workbook: " + e.getMessage());
            showMessage("Cannot import excel file at this moment");
        }
    }

    private void executeNextSequentialObdCommand() {
        // Sends the command at the current index, which the caller has already advanced.
        addNewCommandMessageToDatabase(sequentialObdCommands.get(sequentialWorkingIndex));
    }

    private void addNewCommandMessageToDatabase(String obdCommand) {
        // Typed as "command" so that the runner's listener executes it; the local append is
        // replaced when the listener refills the list.
        Message message = new Message(obdCommand, "command", getCurrentUserName(), "a99PawM81A(3_@");
        messages.add(message);
        addNewMessageToDatabase(message);
    }

    // Post the data to the backend
    private void postRemoteDiagnosticData() {
        String end = mSimpleDateFormat.format(new Date());
        // The end time is set first, and then the field is replaced with the contract returned by
        // getValidReadingsContract, which is what the task posts.
        remoteDiagnosticReadingsContract.setEndTime(end);
        remoteDiagnosticReadingsContract = remoteDiagnosticReadingsContract.getValidReadingsContract(remoteDiagnosticReadingsContract);
        // A retry from the error dialog re-posts this same contract without setting a new end
        // time.
        new PostRemoteDiagnosticReadingsTask().execute();
    }


    /// Utility Methods ///

    private void getReceiverEmailFromFirebase(FirebaseUtilsInterface firebaseUtilsInterface) {
        final String[] receiverEmail = new String[1];
        // Reads the value once; a missing node or a cancelled read both report failure, and
        // onFailure then stores an empty email.
        reference.child(getChatNodeId()).child("receiverEmail").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.d(LOG_TAG, "onOptionsItemSelected: Receiver Email: " + snapshot.getValue(String.class));
                if (snapshot.exists()) {
                    receiverEmail[0] = snapshot.getValue(String.class);
                    firebaseUtilsInterface.onSuccess(receiverEmail[0], "Email");
                } else {
                    firebaseUtilsInterface.onFailure("Email");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d(LOG_TAG, "onCancelled: Cannot get Receiver Email: " + error.getMessage());
                firebaseUtilsInterface.onFailure("Email");
            }
        });
    }

    private void getReceiverNameFromFirebase(FirebaseUtilsInterface firebaseUtilsInterface) {
        final String[] receiverName = new String[1];
        // Same pattern as the email lookup, tagged "Name" so the callback fills the receiver name
        // instead.
        reference.child(getChatNodeId()).child("receiverName").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Log.d(LOG_TAG, "onOptionsItemSelected: Receiver Email: " + snapshot.getValue(String.class));
                if (snapshot.exists()) {
                    receiverName[0] = snapshot.getValue(String.class);
                    firebaseUtilsInterface.onSuccess(receiverName[0], "Name");
                } else {
                    firebaseUtilsInterface.onFailure("Name");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d(LOG_TAG, "onCancelled: Cannot get Receiver Name: " + error.getMessage());
                firebaseUtilsInterface.onFailure("Name");
            }
        });
    }

    private void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }



    /// Interfaces Implementations ///

    @Override
    public void queueOrBreakCommands() {
        // This is the service's signal to queue work; whether anything is queued depends on the
        // checks in queueRemoteDiagnosticCommand.
        queueRemoteDiagnosticCommand();
    }

    @Override
    public void onRemoteCommandUpdate(RemoteCommandOutput output) {
        Log.d(LOG_TAG, "onRemoteCommandUpdate: Got result in RemoteChattingActivity: " + output.getResult());
        // The result goes to the chat as an "output" message, which lets the sender's listener
        // advance an imported sequence. configJobs is cleared because the single job has
        // completed.
        addNewMessageToDatabase(new Message(output.getResult(), "output", getCurrentUserName(), "a99PawM81A(3_@"));
        configJobs.clear();
        addCommandAndOutputToDataTracker(output);
    }

    private String getChatNodeId() {
        // The chat node key is the diagnostic code itself, so two devices using the same code
        // share one room.
        return diagnosticCode;
    }

    private String getCurrentUserName() {
        return mSessionManger.getKeyName();
    }

    private String getCurrentUserEmail() {
        return mSessionManger.getKeyEmail();
    }

    private void addCommandAndOutputToDataTracker(RemoteCommandOutput output) {
        Log.d(LOG_TAG, "addCommandAndOutputToString: Appending: " + output.getCommand() + " : " + output.getResult());
        // Each output adds one line, for example "010C : 41 0C 1A F8"; the whole text is then
        // written again to the DataTracker child.
        commandAndOutputTracker.append(output.getCommand()).append(" : ").append(output.getResult()).append("\n");
        reference.child(getChatNodeId()).child("DataTracker").setValue(commandAndOutputTracker.toString());
    }

    private void dataTrackerUtils(int redirection) {
        // The tracker lines are appended on the device that runs commands, while this menu is
        // shown only to the sender, so the DataTracker child is read instead of the local builder.
        reference.child(getChatNodeId()).child("DataTracker").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String commandsAndResponseData = snapshot.getValue(String.class);
                Log.d(LOG_TAG, "onOptionsItemSelected: commandsAndResponseData: " + commandsAndResponseData);
                if (redirection==REDIRECTION_COPY_DATA) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("Command & Response", commandsAndResponseData);
                    clipboardManager.setPrimaryClip(data);
                    showMessage("Copied all data");
                } else if (redirection==REDIRECTION_EXPORT_EXCEL) {
                    // export to excel - extract into two separate arrays
                    Log.d(LOG_TAG, "onDataChange: Extracting commands and output from data tracker");
                    // A null value means that no output has been tracked yet for this room, so
                    // there is nothing to export.
                    if (commandsAndResponseData != null) {
                        extractDataAndExportOutputExcelFile(commandsAndResponseData);
                    } else {
                        showMessage("Empty Data Tracker from firebase");
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.d(LOG_TAG, "onCancelled: Error while getting the data tacker message: " + error.getMessage());
                if (redirection==REDIRECTION_COPY_DATA) {
                    showMessage("Cannot copy the data at this moment");
                } else if (redirection==REDIRECTION_EXPORT_EXCEL) {
                    showMessage("Cannot export excel file at this moment");
                }
            }
        });
    }

    private void extractDataAndExportOutputExcelFile(String dataForExtraction) {
        ArrayList<String> commands = new ArrayList<>();
        ArrayList<String> outputs = new ArrayList<>();

        // Splitting the dataForExtraction and splitting each new line and each different command.
        String[] rowData = dataForExtraction.split("\n");
        for (String command:rowData) {
            String[] commandAndOutput = command.split(":", 2);
            // Extracting the data
            commands.add(commandAndOutput[0].trim());

            if (commandAndOutput.length != 1) {
                Log.d(LOG_TAG, "extractDataAndExportOutputExcelFile: Array does not have length of 1");
                outputs.add(commandAndOutput[1].trim());
            } else {
                outputs.add("");
            }
        }

        RemoteDiagnosticFileUtils remoteDiagnosticFileUtils = new RemoteDiagnosticFileUtils(this);
        // The result comes back through onExcelFileExportedSuccessfully or onErrorOccurred.
        remoteDiagnosticFileUtils.createAndSaveExcelFile(commands, outputs, remoteDiagnosticReadingsContract.getReceiverName());
    }

    @Override
    public void startObdConnection() {
        // The connection is started only when the service is not yet running; otherwise the
        // progress dialog is dismissed and the failure is shown.
        if (!mObdServiceHelper.isServiceRunning()) {
            ObdConnectionTask task = new ObdConnectionTask();
            task.execute((Void)null);
        } else {
            Log.d(LOG_TAG, "onServiceConnected: Couldn't Connect Service");
            mErrorDialogsHelper2.dismissProgressDialog();
            showMessage("Couldn't Connect Service");
        }
    }


    /// Customs Interfaces Implementations ///

    /// On Scan Warning Listener ///
    @Override
    public void onScanWarningInteraction(int requestCode) {
        if (requestCode == RC_EXIT) {
            // Show a progress dialog and exit after results are posted.
            showProgressDialog(getString(R.string.text_wait_finishing_scan));
            endScan();
            postRemoteDiagnosticData();
        }
    }

    /// Error Listener ///
    @Override
    public void onErrorInteraction(boolean positiveChoice, int requestCode, Bundle bundle) {
        // Only RC_READINGS errors are handled: retry posts the contract again, and cancel finishes
        // without posting.
        if (positiveChoice) {
            if (requestCode == RC_READINGS) {
                mApplication.trackEvent(LOG_TAG, "post_readings", "retry");
                new PostRemoteDiagnosticReadingsTask().execute();
            }
        } else {
            if (requestCode == RC_READINGS) {
                mApplication.trackEvent(LOG_TAG, "post_readings", "cancel");
                finish();
            }
        }
    }

    /// Firebase Utils Interface Implementations ///
    @Override
    public void onSuccess(String receiver, String type) {
        // The type tag chosen by the caller decides which contract field receives the value.
        if (type.equalsIgnoreCase("Email")) remoteDiagnosticReadingsContract.setReceiverEmail(receiver);
        else if (type.equalsIgnoreCase("Name")) remoteDiagnosticReadingsContract.setReceiverName(receiver);
    }

    @Override
    public void onFailure(String type) {
        // A failed lookup stores an empty string, so the contract never keeps a stale receiver
        // value.
        if (type.equalsIgnoreCase("Email")) remoteDiagnosticReadingsContract.setReceiverEmail("");
        else if (type.equalsIgnoreCase("Name")) remoteDiagnosticReadingsContract.setReceiverName("");
    }

    /// RemoteDiagnosticFileUtilsCallbacks Interface Implementations ///
    @Override
    public void onExcelFileExportedSuccessfully(String absoluteFilePathOfSavedExcel) {
        Log.d(LOG_TAG, "onErrorOccurred: Absolute Path: "+absoluteFilePathOfSavedExcel);
        showMessage("Saved Excel file " + absoluteFilePathOfSavedExcel);
    }

    @Override
    public void onErrorOccurred(String message) {
        Log.d(LOG_TAG, "onErrorOccurred: Error from RemoteDiagnosticFileUtils: " + message);
        showMessage(message);
    }


    /// Async Classes ///

    @SuppressLint("StaticFieldLeak")
    private class ObdConnectionTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            Integer errorCode;
            // The names are local labels only; onPostExecute switches on the values 200 and 400.
            Integer TIMEOUT_CODE = 200, ERROR_CODE = 400;

            try {
                // startService runs on the background thread because it may block; an IOException
                // is reported as code 400.
                mObdServiceHelper.startService();
                errorCode = TIMEOUT_CODE;
            }  catch (IOException e) {
                e.printStackTrace();
                errorCode = ERROR_CODE;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            // The task can finish after the activity has been destroyed, and then the result is
            // dropped.
            if ( isDestroyed() )
                return;

            switch(errorCode) {
                case 200:
                    // The flag is set before the worker thread starts, so commands that arrive
                    // afterwards are queued directly.
                    isScannerConnected = true;
                    // start logging DPF PIDs
                    startRunningDpfPids();
                    break;
                case 400:
                    showMessage(getString(R.string.text_cannot_connect));
                    break;
                default:
                    break;
            }
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class PostRemoteDiagnosticReadingsTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            Integer statusCode;
            // Any IOException becomes 404; a response from the server becomes 200 when successful,
            // 500 when the server answers 500, and 404 for any other failure code.
            Integer TIMEOUT_CODE = 200, ERROR_FROM_SERVER = 500, ERROR_CODE = 404;

            Log.d(LOG_TAG, "Starting posting  readings...");
            PostRemoteDiagnosticReadings data = new PostRemoteDiagnosticReadings();
            data.setRemoteDiagnosticReadingsContracts(remoteDiagnosticReadingsContract);

            RemoteDiagnosticReadingService service =
                    RetrofitService.createService(RemoteDiagnosticReadingService.class,
                            getCurrentUserEmail(), mSessionManger.getKeyAuthToken());

            Call<Void> partsCall = service.postRemoteDiagnosticReadings(data);
            Response<Void> partsResponse = null;

            try {
                // execute() runs the call synchronously, which is allowed here because
                // doInBackground runs off the main thread.
                partsResponse = partsCall.execute();
                statusCode = TIMEOUT_CODE;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failure posting  readings: " + e.getMessage());
                statusCode = ERROR_CODE;
            }

            if ( partsResponse != null ) {
                if (partsResponse.isSuccessful()) {
                    Log.d(LOG_TAG, "Success posting readings!");
                } else {
                    Log.e(LOG_TAG, "failure posting readings: " + partsResponse.code() + " / " + partsResponse.message());
                    statusCode = partsResponse.code() == 500 ? ERROR_FROM_SERVER : ERROR_CODE;
                }
            }
            return statusCode;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            if (isDestroyed())
                return;

            // 200 finishes the activity; 404 and 500 open an error dialog with RC_READINGS, whose
            // retry or cancel choice is handled in onErrorInteraction.
            switch (statusCode) {
                case 200:
                    mApplication.trackEvent(LOG_TAG, "post_readings" , String.valueOf(statusCode));
                    finish();
                    break;
                case 404:
                    String msgPartsFailed = getString(R.string.error_net_issues);
                    mErrorDialogsHelper2.showErrorDialog(msgPartsFailed, RC_READINGS, null);
                    break;
                case 500:
                    String msgPartsFailedFromServer = getString(R.string.error_syncing_data);
                    mErrorDialogsHelper2.showErrorDialog(msgPartsFailedFromServer, RC_READINGS, null);
                    break;
            }
        }
    }

}
