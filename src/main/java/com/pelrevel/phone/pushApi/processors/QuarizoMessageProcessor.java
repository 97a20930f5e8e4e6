package com.pelrevel.phone.pushApi.processors;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.QuarizoProvider;
import com.pelrevel.phone.dagger.providers.UserProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.DeviceDeleteSuccessEvent;
import com.pelrevel.phone.models.User;
import com.pelrevel.phone.utils.BusProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.codehaus.jackson.JsonNode;

/**
 * Applies quarizo config and status push lists to the quarizo store. After each list, stored keyfobs
 * whose ids are not in that list are deleted.
 */
public class QuarizoMessageProcessor
{
	public static final String KEYCHAIN_NAME_PREFIX = "Keychain - ";

	/**
	 * Tied to the main looper, so delete events reach the bus on the UI thread whatever thread
	 * runs the processing.
	 */
	Handler         handler = new Handler(Looper.getMainLooper());
	@Inject QuarizoProvider  quarizoProvider;
	@Inject UserProvider    userProvider;


	/**
	 * The context must be the PelreVelApplication instance, or the cast fails. Injection fills
	 * both providers before any list is processed.
	 */
	public QuarizoMessageProcessor(Context context)
	{
		((PelreVelApplication)context).inject(this);
	}


	/**
	 * For each entry, the user's quarizo attributes are saved first. A quarizo row named after that
	 * user is saved only when the user exists. A null or missing list returns before anything is
	 * deleted.
	 */
	public void processConfig(JsonNode quarizoConfigListNode)
	{
		if (quarizoConfigListNode == null || quarizoConfigListNode.isMissingNode()) return;
		ArrayList<Integer> idsFromPush = new ArrayList<>();

		for (JsonNode userQuarizoAttributeObj : quarizoConfigListNode) {
			ContentValues userQuarizoAttributesCV = buildUserQuarizoAttributesContentValues(userQuarizoAttributeObj);
			int userId = getUserIdFromQuarizoConfigListJson(userQuarizoAttributeObj);
			quarizoProvider.saveUserQuarizoAttributes(userId, userQuarizoAttributesCV);

			ContentValues quarizoCV = new ContentValues();
			// Here "_id" is stored as text. processStatus stores it as an int.
			quarizoCV.put("_id", String.valueOf(userQuarizoAttributesCV.get("quarizo_id")));

			int quariZoId = userQuarizoAttributesCV.getAsInteger("quarizo_id");
			idsFromPush.add(quariZoId);

			User user = userProvider.findById(userId);
			// With no matching user, no row is saved for this quarizo. Its id is still recorded, so
			// an existing row is not treated as an orphan.
			if (user != null) {
				quarizoCV.put("userCodeIndex", (long)user.getId());
				quarizoCV.put("name", KEYCHAIN_NAME_PREFIX + user.getName());
				quarizoProvider.save(quarizoCV);
			}
		}

		//Remove keyfobs that are not in the processed list
		removeOrphanKeyfobs(idsFromPush);
	}


	public void processStatus(JsonNode quarizoStatusListNode)
	{
		if (quarizoStatusListNode == null || quarizoStatusListNode.isMissingNode()) return;
		ArrayList<Integer> idsFromPush = new ArrayList<>();

		// Users are read once for the whole list, not once per quarizo.
		List<User> users = userProvider.findAll();
		for (JsonNode quarizoObj : quarizoStatusListNode) {
			ContentValues quarizoCV = buildQuarizoContentValues(quarizoObj);
			int quariZoId = getQuarizoIdFromQuarizoStatusJson(quarizoObj);
			idsFromPush.add(quariZoId);

			quarizoCV = updateQuarizoContentValuesWithUserData(users, quariZoId, quarizoCV);

			quarizoProvider.save(quarizoCV);
		}

		//Remove keyfobs that are not in the processed list
		removeOrphanKeyfobs(idsFromPush);
	}


	/**
	 * Events go out only after deleteById returns, one per orphan id, each posted to the main
	 * thread.
	 */
	protected void removeOrphanKeyfobs(ArrayList<Integer> idsFromPush)
	{
		List<Integer> orphanIdsToDelete = quarizoProvider.findOrphanIds(idsFromPush);

		if (orphanIdsToDelete != null) {
			ArrayList<Integer> idsToDelete = new ArrayList<>(orphanIdsToDelete);

			if (!orphanIdsToDelete.isEmpty()) {
				quarizoProvider.deleteById(idsToDelete);

				for (Integer id : orphanIdsToDelete)	{ handler.post(createQuarizoDeleteSuccessEvent(id)); }
			}
		}
	}

	/**
	 * The id is captured as final, so each runnable posts the id it was built for.
	 */
	Runnable createQuarizoDeleteSuccessEvent (final Integer id)
	{
		return new Runnable()
		{
			@Override public void run()
			{
				BusProvider.getInstance().post(new DeviceDeleteSuccessEvent(DevicesProvider.DeviceType.QUARIZO, id));
			}
		};
	}


	/**
	 * The quarizo is named after the first user whose quarizo id matches. With no match, the values
	 * keep only the status fields.
	 */
	protected ContentValues updateQuarizoContentValuesWithUserData(List<User> users, int quariZoId, ContentValues quarizoCV)
	{
		User user = findUserByQuarizoId(users, quariZoId);
		if (user != null) {
			quarizoCV.put("userCodeIndex", (long)user.getId());
			quarizoCV.put("name", KEYCHAIN_NAME_PREFIX + user.getName());
		}

		return quarizoCV;
	}

	User findUserByQuarizoId(List<User> users, int quariZoId)
	{
		if (users != null) {
			for (User user : users) {
				if (user.getQuarizoId() == quariZoId) return user;
			}
		}

		return null;
	}


	/**
	 * Returns null for a null node. A missing "id" reads as 0 and a missing "panicEnabled" as
	 * false. findPath searches the whole subtree, so a nested field with the same name can match.
	 */
	ContentValues buildUserQuarizoAttributesContentValues(JsonNode userQuarizoAttributesNode)
	{
		ContentValues cv = null;

		if (userQuarizoAttributesNode != null) {
			int     quarizoId      = userQuarizoAttributesNode.findPath("id").getIntValue();
			boolean panicEnabled = userQuarizoAttributesNode.findPath("panicEnabled").getBooleanValue();

			cv = new ContentValues();
			cv.put("quarizo_id", quarizoId);
			cv.put("panicEnabled", panicEnabled);
		}

		return cv;
	}

	ContentValues buildQuarizoContentValues(JsonNode quarizoNode)
	{
		ContentValues cv = null;

		if (quarizoNode != null) {
			int     quarizoId  = quarizoNode.findPath("id").getIntValue();
			boolean isAc     = quarizoNode.findPath("ac").getBooleanValue();
			boolean lost     = quarizoNode.findPath("lost").getBooleanValue();
			boolean lowBatt = quarizoNode.findPath("lowBattery").getBooleanValue();

			cv = new ContentValues();
			cv.put("_id", quarizoId);
			cv.put("ac", isAc);
			cv.put("lost", lost);
			cv.put("lowBattery", lowBatt);
		}

		return cv;
	}


	/**
	 * -1 only marks a null node. A node without "userCodeIndex" yields 0.
	 */
	int getUserIdFromQuarizoConfigListJson(JsonNode quarizoNode)
	{
		int userId = -1;
		if (quarizoNode != null) {
			userId = quarizoNode.findPath("userCodeIndex").getIntValue();
		}
		return userId;
	}

	int getQuarizoIdFromQuarizoStatusJson(JsonNode quarizoNode)
	{
		int quarizoId = -1;
		if (quarizoNode != null) {
			quarizoId = quarizoNode.findPath("id").getIntValue();
		}
		return quarizoId;
	}
}
