package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.AnswerQuestion;
import ws.mirirex.tigerearth.bams.sqlite.structure.QuestionRequired;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * One activity of a visit: its questions, answered by their type (text, number or the sale
 * quantity or price, one choice, several choices), photos up to the question's maximum and files
 * for the activity. Saving checks the required questions, marks the activity done and goes on to
 * the visit summary.
 */
public class AnswerQuestionFragment extends Fragment {

    private static final int PHOTO = 301;
    private static final int FILE = 302;

    private SQLiteHelper db;
    private PreferencesData.User user;
    private String visitLineTodoID, visitPlanLineID;
    /** The rows of each question log (a choice question has one row per choice), in order. */
    private final Map<String, List<AnswerQuestion>> questions = new LinkedHashMap<>();
    private final Map<String, View> inputs = new LinkedHashMap<>();
    private final Map<String, Button> photoButtons = new LinkedHashMap<>();
    private String photoLog, photoPath;
    private TextView tvFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoLog = savedInstanceState.getString("photoLog");
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoLog", photoLog);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_question, container, false);
        Bundle args = getArguments();
        visitLineTodoID = args.getString("bamsTest.VisitLineTodoID");
        visitPlanLineID = args.getString("bamsTest.VisitPlanLineID");
        ((MainActivity) getActivity()).getTvTitle().setText(args.getString("bamsTest.Activity"));
        ((MainActivity) getActivity()).getNavigation().setVisibility(View.GONE);
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());

        questions.clear();
        for (AnswerQuestion row : db.getAnswerQuestion(visitLineTodoID)) {
            List<AnswerQuestion> rows = questions.get(row.getQuestionLogID());
            if (rows == null) questions.put(row.getQuestionLogID(), rows = new ArrayList<>());
            rows.add(row);
        }
        LinearLayout layout = view.findViewById(R.id.layoutQuestions);
        for (List<AnswerQuestion> rows : questions.values()) addQuestion(layout, rows);

        tvFiles = view.findViewById(R.id.tvFiles);
        showFiles();
        view.findViewById(R.id.buttonAttachFile).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FILE));
        view.findViewById(R.id.buttonSaveAnswer).setOnClickListener(v -> save());
        return view;
    }

    private void addQuestion(LinearLayout layout, List<AnswerQuestion> rows) {
        AnswerQuestion q = rows.get(0);
        TextView label = new TextView(getActivity());
        label.setText("1".equals(q.getRequired()) ? q.getQuestion() + " *" : q.getQuestion());
        layout.addView(label);
        View input;
        switch (q.getAnswerType()) {
            case "choice":
            case "DropDownPercent": {
                RadioGroup group = new RadioGroup(getActivity());
                for (AnswerQuestion row : rows) {
                    if (row.getValue().isEmpty()) continue;
                    RadioButton button = new RadioButton(getActivity());
                    button.setText(row.getValue());
                    group.addView(button);
                    if (row.getValue().equals(q.getAnswer())) button.setChecked(true);
                }
                input = group;
                break;
            }
            case "multi-choice": {
                LinearLayout boxes = new LinearLayout(getActivity());
                boxes.setOrientation(LinearLayout.VERTICAL);
                for (AnswerQuestion row : rows) {
                    if (row.getValue().isEmpty()) continue;
                    CheckBox box = new CheckBox(getActivity());
                    box.setText(row.getValue());
                    box.setChecked(!"0".equals(row.getSelected()));
                    boxes.addView(box);
                }
                input = boxes;
                break;
            }
            default: {
                EditText text = new EditText(getActivity());
                if ("writenumber".equals(q.getAnswerType())) {
                    text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    text.setText("1".equals(q.getSaleExpected()) ? q.getQlPrice()
                            : "1".equals(q.getQuantityExpected()) ? q.getQlQuantity() : q.getAnswer());
                } else {
                    text.setText(q.getAnswer());
                }
                input = text;
            }
        }
        layout.addView(input);
        inputs.put(q.getQuestionLogID(), input);
        if ("1".equals(q.getTakePhoto())) {
            Button photo = new Button(getActivity());
            photoButtons.put(q.getQuestionLogID(), photo);
            showPhotos(q);
            photo.setOnClickListener(v -> takePhoto(q));
            layout.addView(photo);
        }
    }

    private int photoCount(AnswerQuestion q) {
        List<String> paths = db.getVisitTodoListPictureByQuestionLogID(q.getQuestionLogID());
        return paths == null ? 0 : paths.size();
    }

    private void showPhotos(AnswerQuestion q) {
        photoButtons.get(q.getQuestionLogID()).setText(getString(R.string.take_photo) + " (" + photoCount(q) + "/" + q.getMaxPhoto() + ")");
    }

    private void takePhoto(AnswerQuestion q) {
        int max = 0;
        try {
            max = Integer.parseInt(q.getMaxPhoto());
        } catch (NumberFormatException ignored) {
            // no maximum given: no photo
        }
        if (photoCount(q) >= max) return;
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, q.getQuestionLogID().replaceAll("\\W", "_") + "_" + System.currentTimeMillis() + ".jpg");
        photoLog = q.getQuestionLogID();
        photoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(getActivity(), "ws.mirirex.tigerearth.bams.fileprovider", file);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == PHOTO && photoLog != null) {
            db.addVisitTodoListPicture(Utils.getDateTime() + "||" + user.getUsername(), "", photoLog, photoPath);
            showPhotos(questions.get(photoLog).get(0));
        } else if (requestCode == FILE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), System.currentTimeMillis() + "_" + name);
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                db.addTodolistFile(visitLineTodoID, name, file.getAbsolutePath(), String.valueOf(file.length()));
                showFiles();
            } catch (IOException | NullPointerException e) {
                Utils.Alert(getActivity(), getString(R.string.alert), getString(R.string.save_fail)).setPositiveButton(R.string.ok, null).show();
            }
        }
    }

    private void showFiles() {
        List<String> files = db.getFileTodo(visitLineTodoID);
        tvFiles.setText(files == null ? "" : String.join("\n", files));
    }

    /** Writes every answer, then goes on only when no required question is left unanswered. */
    private void save() {
        String username = user.getUsername();
        for (Map.Entry<String, List<AnswerQuestion>> entry : questions.entrySet()) {
            String log = entry.getKey();
            AnswerQuestion q = entry.getValue().get(0);
            View input = inputs.get(log);
            if (input instanceof RadioGroup) {
                RadioGroup group = (RadioGroup) input;
                View checked = group.findViewById(group.getCheckedRadioButtonId());
                String value = checked == null ? "" : ((RadioButton) checked).getText().toString();
                db.updateQuestionLogNullWriteChoice(log, username, value, value);
            } else if (input instanceof LinearLayout) {
                db.deleteAnswerChoice(log);
                LinearLayout boxes = (LinearLayout) input;
                for (int i = 0; i < boxes.getChildCount(); i++) {
                    CheckBox box = (CheckBox) boxes.getChildAt(i);
                    if (box.isChecked()) {
                        db.addQuestionLogMultipleChoice(Utils.getDateTime() + "||" + username + "_" + i, log, username, box.getText().toString());
                    }
                }
            } else {
                String value = ((EditText) input).getText().toString().trim();
                if ("writenumber".equals(q.getAnswerType())) {
                    db.updateQuestionLogWriteNumber(log, username, "", value, q.getSaleExpected(), q.getQuantityExpected());
                } else {
                    db.updateQuestionLogNullWriteChoice(log, username, "", value);
                }
            }
        }
        String todoListLineID = "";
        for (ActivityObject activity : db.getActivityList(username, visitPlanLineID)) {
            if (visitLineTodoID.equals(activity.getVisitLineTodoID())) todoListLineID = activity.getTodoListLineID();
        }
        ArrayList<QuestionRequired> missing = db.isQuestionRequiredTodoListLine(visitPlanLineID, username, todoListLineID);
        if (!missing.isEmpty()) {
            StringBuilder message = new StringBuilder(getString(R.string.msg_required));
            for (QuestionRequired r : missing) message.append("\n - ").append(r.getName()).append(" -> ").append(r.getActivityObject());
            Utils.Alert(getActivity(), getString(R.string.alert), message.toString()).setPositiveButton(R.string.ok, null).show();
            return;
        }
        db.addVisitToDoLineactivity_done(username, visitLineTodoID, "1");
        ForwardJobFragment summary = new ForwardJobFragment();
        summary.setArguments(getArguments());
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, summary, "FORWARD_JOB").addToBackStack(null).commit();
    }
}
