package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.Iterator;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityDialogObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.ActivityObject;
import ws.mirirex.tigerearth.bams.sqlite.structure.QuestionRequired;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteTodoList;

/**
 * Helper for the visit, activity and question tables. Every public method opens its own database,
 * wraps the work in a transaction and closes the database before returning.
 */
public class SQLiteHelper extends SQLiteHandle {
	private static final String 	TAG;
	/**
	 * Reassigned by every method and closed at its end, so between calls it refers to a closed
	 * database and must not be reused.
	 */
	private SQLiteDatabase db;

//   ************************************************ ACTIVITY ******************************************************************************* //

	public ArrayList<ActivityObject> getActivityList(String userName,String visitLineID){
		ArrayList<ActivityObject> localArrayList = new ArrayList();
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID,vltl.Status, t.TodoListID, t.Name, tl.ActivityObject ,vltl.TodoListLineID ,vltl.SubVisitLineTodoID ,vltl.ParentID,ifnull(vltl.Cancel,'0') from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID WHERE  vltl.Username = ? collate nocase and vltl.VisitLineID = ? order by CAST(vltl.VisitLineTodoID AS INTEGER) ASC";
		Log.d(TAG, "getActivityList: "+str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			// Bind order is userName then visitLineID, matching the placeholders rather than the
			// parameter order.
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID) });
			localCursor.moveToFirst();
			// An empty result leaves the list empty.
			if ((localCursor.getCount() > 0) && (localCursor.moveToFirst())) {
				do {
					localArrayList.add(new ActivityObject(localCursor.getString(0), localCursor.getString(1), localCursor.getString(3), localCursor.getString(4), localCursor.getString(5), localCursor.getString(2), localCursor.getString(6), localCursor.getString(7),localCursor.getString(8),localCursor.getString(9)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<ActivityObject> getActivitys(ArrayList<String> todoListIDs){
		ArrayList<ActivityObject> localArrayList = new ArrayList();
		boolean zeroTodoListID = false;
		if (todoListIDs != null) {
			Iterator<String> iterator = todoListIDs.iterator();
			while (iterator.hasNext()) {
				String id = iterator.next();
				if (id.equals("0")) {
					zeroTodoListID = true;
				}
			}
		}
		// A list with no non-trashed lines is rated 'CANCEL'. Otherwise its Status counts, with
		// null read as '', so only lines marked 'ACTIVE' pass.
		String str1 = "SELECT t.TodoListID,t.Name, case when (select count(*) from Table_Todo_List_Line where TodoListID = t.TodoListID and Trash = 'NO') > 0 then ifnull(Status, '') else 'CANCEL' END status2 FROM Table_Todo_List as t WHERE  status2 in ('ACTIVE') ";
		Log.d(TAG, "getActivitys: "+str1);
		if (!(zeroTodoListID) && (todoListIDs != null) && (todoListIDs.size() > 0)) {
			// Example: ["3", "7"] prints as "[3, 7]", and removing the brackets gives "IN (3, 7)".
			String tmpStr = todoListIDs.toString();
			str1 = "SELECT t.TodoListID,t.Name, case when (select count(*) from Table_Todo_List_Line where TodoListID = t.TodoListID and Trash = 'NO') > 0 then ifnull(Status, '') else 'CANCEL' END status2 FROM Table_Todo_List as t WHERE  status2 in ('ACTIVE') " + "AND t.TodoListID in (" + tmpStr.replace("[", "").replace("]", "") + ") ";
		}
		// Both forms of str1 end with a space, which keeps the appended AND clause from joining
		// the previous token.
		String str2 = str1 +  "AND t.Trash = 'NO' ORDER BY CAST(t.TodoListID AS INTEGER) ASC ";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str2, null);
			localCursor.moveToFirst();
			if ((localCursor.getCount() > 0) && (localCursor.moveToFirst())) {
				do {
					localArrayList.add(new ActivityObject("","",localCursor.getString(0), localCursor.getString(1),"","","","","",""));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<ActivityDialogObject> getActivityDialog(String todoListID){
		ArrayList<ActivityDialogObject> localArrayList = new ArrayList();
		String str = "SELECT tl.TodoListLineID,tl.ActivityObject FROM Table_Todo_List_Line as tl inner join Table_Todo_List as t on tl.TodoListID = t.TodoListID WHERE t.TodoListID = ? and tl.trash = 'NO' ORDER BY CAST(tl.TodoListLineID AS INTEGER) ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(todoListID) });
			if (localCursor.moveToFirst()){
				do {
					localArrayList.add(new ActivityDialogObject(localCursor.getString(0), localCursor.getString(1)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	/**
	 * Returns -1 for an empty visitLineID without touching the database. Otherwise it returns the
	 * inserted row ID, or -1 when the insert fails.
	 */
	public long AddVisitLineTodoList(String visitLineTodoID,String userName,String visitLineID,String todoListID,String todoListLineID,String dateTime){
		if(visitLineID.equals("")){
			return -1;
		}

		long rowID;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("VisitLineTodoID", visitLineTodoID);
			localContentValues.put("VisitLineID", visitLineID);
			localContentValues.put("TodoListID", todoListID);
			localContentValues.put("TodoListLineID", todoListLineID);
			// Every new or replaced row starts in status "wait", the status the required-question
			// queries filter on.
			localContentValues.put("Status", "wait");
			localContentValues.put("Note", "");
			localContentValues.put("NoteTo", "");
			localContentValues.put("Username", userName);
			localContentValues.put("DateTime", dateTime);
			localContentValues.put("ParentID", visitLineID);
			localContentValues.put("VisitCase", "");
			localContentValues.put("SubVisitLineTodoID", "0");
			localContentValues.put("SentToStatus", "");
			localContentValues.put("CreateBy", userName);
			localContentValues.put("CreateDate", dateTime);
			localContentValues.put("UpdateDate", dateTime);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", dateTime);
			localContentValues.put("activity_done", "0");
			// CONFLICT_REPLACE deletes any row that clashes on a unique key, so adding an existing
			// entry again resets its Status, Note and UploadStatus.
			rowID = this.db.insertWithOnConflict("Table_Visit_Todo_Line", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rowID;
	}

	public ArrayList<SQLiteTodoList> getTodoList(String visitLineTodoID,String todoListID,String todoListLineID){
		ArrayList<SQLiteTodoList> localArrayList = new ArrayList();
		String str = "select c.VisitLineTodoID,t.TodoListID, tl.TodoListLineID, tl.QuestionFromID, q.QuestionID, q.TodoListLineCode, q.Question, q.AnswerType, q.TakePhoto, q.MaxPhoto, q.CheckStock, q.PerOrder, q.QuantityExpected, q.QuantityUnitName, q.SaleExpected, q.SaleUnitName, q.Rewrite, q.Discount from Table_Todo_List as t inner join Table_Todo_List_Line as tl on t.TodoListID = tl.TodoListID inner join Table_Question_Form_Line as qfl on tl.QuestionFromID = qfl.QuestionFormID inner join Table_Question as q on qfl.QuestionID = q.QuestionID inner join Table_Visit_Todo_Line as c on c.TodoListLineID = tl.TodoListLineID where t.TodoListID = ? and tl.TodoListLineID = ? and ifnull(q.TodoListLineCode,'') <> 'DELETE' and ifnull(qfl.trash,'') <> 'YES' and c.VisitLineTodoID = ?";
		Log.d(TAG, "getTodoList: "+str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(todoListID), String.valueOf(todoListLineID), String.valueOf(visitLineTodoID) });
			if (localCursor.moveToFirst()) {
				do {
					localArrayList.add(new SQLiteTodoList(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							localCursor.getString(16),
							localCursor.getString(17)));
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	/**
	 * Creates or replaces the log for one question, with bssID as its QuestionLogID. Replacing an
	 * existing log blanks Answer, Quantity, Price and the discount fields.
	 */
	public long addQuestionLog(SQLiteTodoList localSQLiteTodoList,String bssID, String userName, String dateTime,String uploadStatus){
		long localLong;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("QuestionLogID", bssID);
			localContentValues.put("VisitLineTodoID", localSQLiteTodoList.getVisitLineTodoID());
			localContentValues.put("TodoListID", localSQLiteTodoList.getTodoListID());
			localContentValues.put("TodoListLineID", localSQLiteTodoList.getTodoListLineID());
			localContentValues.put("QuestionFormID", localSQLiteTodoList.getQuestionFromID());
			localContentValues.put("QuestionID", localSQLiteTodoList.getQuestionID());
			localContentValues.put("Answer", "");
			localContentValues.put("VisitDate", "");
			localContentValues.put("Username", userName);
			localContentValues.put("AnswerChoice", "");
			localContentValues.put("UpdateDate", dateTime);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("AnswerType", localSQLiteTodoList.getAnswerType());
			localContentValues.put("DataForm", "MOBILE");
			localContentValues.put("Quantity", "");
			localContentValues.put("Price", "");
			localContentValues.put("DiscountPercent", "");
			localContentValues.put("DiscountAmount", "");
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", uploadStatus);
			localContentValues.put("LastUpdate", dateTime);
			localLong = this.db.insertWithOnConflict("Table_Question_Log", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localLong;
	}

	public long updateQuestionLogNullWriteChoice(String questionLogID,String userName,String answerChoice,String answer){
		long rows;
		// Read once, so UpdateDate, VisitDate and LastUpdate get the same value.
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("Answer", answer);
			localContentValues.put("AnswerChoice", answerChoice);
			localContentValues.put("UpdateDate", str);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("VisitDate", str);
			localContentValues.put("CreateForm", "MOBILE");
			// Each local edit sets UploadStatus back to "0".
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			// Returns the number of rows changed, or 0 when no log has this ID.
			rows = this.db.update("Table_Question_Log", localContentValues, "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	public long updateQuestionLogWriteNumber(String questionLogID,String userName,String answerChoice,String value,String saleExpected,String quantityExpected){
		long rows;
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			// Only one column receives the value, and the others keep what they held. SaleExpected
			// wins: if both flags are "1", only Price is written.
			if (saleExpected.equals("1")) {
				localContentValues.put("Price", value);
			} else if (quantityExpected.equals("1")) {
				localContentValues.put("Quantity", value);
			} else {
				localContentValues.put("Answer", value);
			}
			localContentValues.put("AnswerChoice", answerChoice);
			localContentValues.put("UpdateDate", str);
			localContentValues.put("UpdateBy", userName);
			localContentValues.put("VisitDate", str);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			rows = this.db.update("Table_Question_Log", localContentValues, "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	/**
	 * Removes every chosen answer for the log and returns how many were removed.
	 */
	public long deleteAnswerChoice(String questionLogID){
		long rows;
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			rows = this.db.delete("Table_Answer_Choice", "QuestionLogID=?", new String[] { String.valueOf(questionLogID) });
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rows;
	}

	public long addQuestionLogMultipleChoice(String bssID,String questionLogID,String userName,String answer){
		long rowID;
		String str = Utils.getDateTime();
		this.db = getWritableDatabase();
		this.db.beginTransaction();
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("AnswerID", bssID);
			localContentValues.put("QuestionLogID", questionLogID);
			localContentValues.put("Answer", answer);
			localContentValues.put("ModifyDate", str);
			localContentValues.put("ModifyBy", userName);
			localContentValues.put("CreateForm", "MOBILE");
			localContentValues.put("UploadStatus", "0");
			localContentValues.put("LastUpdate", str);
			// AnswerID comes from bssID. Reusing an ID replaces the earlier choice row.
			rowID = this.db.insertWithOnConflict("Table_Answer_Choice", null, localContentValues, SQLiteDatabase.CONFLICT_REPLACE);
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return rowID;
	}

	/**
	 * Returns the answer itself when a matching choice exists, or "" when none does. A stored
	 * empty answer therefore looks the same as no match.
	 */
	public String getAnswerChoiceByQuestionLog(String questionLogID,String answer){
		String str2;
		String str1 = "SELECT Answer FROM Table_Answer_Choice WHERE  QuestionLogID=? AND Answer= ? ORDER BY AnswerID ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str1, new String[] { String.valueOf(questionLogID), answer });
			str2 = localCursor.moveToFirst() ? localCursor.getString(0) : "";
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return str2;
	}

	/**
	 * Returns the lowest-sorted AnswerID for the choice, or "" when none matches.
	 */
	public String getAnswerChoiceID(String questionLogID,String answer){
		String str2;
		String str1 = "SELECT AnswerID FROM Table_Answer_Choice WHERE  QuestionLogID=? AND Answer= ? ORDER BY AnswerID ASC";
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str1, new String[] { String.valueOf(questionLogID), answer });
			str2 = localCursor.moveToFirst() ? localCursor.getString(0) : "";
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return str2;
	}

	public ArrayList<QuestionRequired> isQuestionRequired(String visitLineID, String userName){
		ArrayList<QuestionRequired> localArrayList = new ArrayList();
		// The unanswered test depends on the answer type. Multi-choice counts rows in
		// Table_Answer_Choice. For writenumber with QuantityExpected '1', a null or '0' Quantity
		// or an empty Price counts as unanswered. GROUP BY leaves one row per activity object.
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID, ql.QuestionID, vltl.TodoListLineID , tl.ActivityObject, t.Name, q.Question, q.AnswerType , ql.AnswerChoice, ql.Answer, q.QuantityExpected, q.SaleExpected, ql.Price, ql.Quantity, ifnull(q.required,'0'), (select count(*) from Table_Answer_Choice where QuestionLogID = ql.QuestionLogID ) as selected from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID inner join Table_Question_Log as ql ON ql.VisitLineTodoID = vltl.VisitLineTodoID inner join Table_Question as q on q.QuestionID = ql.QuestionID WHERE ((q.AnswerType = 'write' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'null' AND ifnull(ql.Answer,'') = '')OR (q.AnswerType = 'writenumber' AND ((q.QuantityExpected = '1' AND (ifnull(ql.Quantity,'0') = '0' OR ifnull(ql.Price,'') = '' )) OR (q.SaleExpected = '1' AND (ifnull(ql.Price,'0') = '0' OR ifnull(ql.Price,'') = '')) OR (q.SaleExpected <> '1' AND q.QuantityExpected <> '1' AND ifnull(ql.Answer,'') = '' ) )) OR (q.AnswerType = 'choice' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'multi-choice' AND (selected = '0' OR selected = '')) OR (q.AnswerType = 'DropDownPercent' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'DateToEnd' AND ifnull(ql.Answer,'') = '')) AND vltl.Username = ? collate nocase AND vltl.VisitLineID = ? AND vltl.Status = 'wait' AND ifnull(vltl.Cancel,'0') <> '1' AND ifnull(q.required,'0') = '1' GROUP BY tl.ActivityObject";
		Log.d(TAG, "sql QuestionRequired: " + str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			// Bound as userName then visitLineID to match the placeholders.
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID) });
			if (localCursor.moveToFirst()) {
				// The query selects 16 columns, so this is false for every row it returns.
				boolean bool = localCursor.getColumnCount() <= 0;
				do {
					QuestionRequired localQuestionRequired = new QuestionRequired(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							bool);
					localArrayList.add(localQuestionRequired);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}

	public ArrayList<QuestionRequired> isQuestionRequiredTodoListLine(String visitLineID,String userName,String todoListLineID){
		ArrayList<QuestionRequired> localArrayList = new ArrayList();
		// Unlike isQuestionRequired, the writenumber branch here checks only the expected field
		// for null or '0', not an empty Price.
		String str = "select vltl.VisitLineID, vltl.VisitLineTodoID, ql.QuestionID, vltl.TodoListLineID , tl.ActivityObject, t.Name, q.Question, q.AnswerType , ql.AnswerChoice, ql.Answer, q.QuantityExpected, q.SaleExpected, ql.Price, ql.Quantity, ifnull(q.required,'0'), (select count(*) from Table_Answer_Choice where QuestionLogID = ql.QuestionLogID ) as selected from Table_Visit_Todo_Line as vltl left join Table_Todo_List as t on vltl.TodoListID = t.TodoListID left join Table_Todo_List_Line as tl on vltl.TodoListLineID = tl.TodoListLineID inner join Table_Question_Log as ql ON ql.VisitLineTodoID = vltl.VisitLineTodoID inner join Table_Question as q on q.QuestionID = ql.QuestionID WHERE ((q.AnswerType = 'write' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'null' AND ifnull(ql.Answer,'') = '')OR (q.AnswerType = 'writenumber' AND ((q.QuantityExpected = '1' AND ifnull(ql.Quantity,'0') = '0') OR (q.SaleExpected = '1' AND ifnull(ql.Price,'0') = '0') OR (q.SaleExpected <> '1' AND q.QuantityExpected <> '1' AND ifnull(ql.Answer,'') = '' ) )) OR (q.AnswerType = 'choice' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'multi-choice' AND (selected = '0' OR selected = '')) OR (q.AnswerType = 'DropDownPercent' AND ifnull(ql.Answer,'') = '') OR (q.AnswerType = 'DateToEnd' AND ifnull(ql.Answer,'') = '')) AND vltl.Username = ? collate nocase AND vltl.VisitLineID = ? AND tl.TodoListLineID = ? AND vltl.Status = 'wait' AND ifnull(vltl.Cancel,'0') <> '1' AND ifnull(q.required,'0') = '1' GROUP BY tl.ActivityObject";
		Log.d(TAG, "sql QuestionRequired: " + str);
		this.db = getReadableDatabase();
		this.db.beginTransaction();
		try {
			Cursor localCursor = this.db.rawQuery(str, new String[] { String.valueOf(userName), String.valueOf(visitLineID), String.valueOf(todoListLineID) });
			if (localCursor.moveToFirst()) {
				boolean bool = localCursor.getColumnCount() <= 0;
				do {
					QuestionRequired localQuestionRequired = new QuestionRequired(
							localCursor.getString(0),
							localCursor.getString(1),
							localCursor.getString(2),
							localCursor.getString(3),
							localCursor.getString(4),
							localCursor.getString(5),
							localCursor.getString(6),
							localCursor.getString(7),
							localCursor.getString(8),
							localCursor.getString(9),
							localCursor.getString(10),
							localCursor.getString(11),
							localCursor.getString(12),
							localCursor.getString(13),
							localCursor.getString(14),
							localCursor.getString(15),
							bool);
					localArrayList.add(localQuestionRequired);
				} while (localCursor.moveToNext());
			}
			localCursor.close();
			this.db.setTransactionSuccessful();
		} finally {
			this.db.endTransaction();
		}
		this.db.close();
		return localArrayList;
	}


}
