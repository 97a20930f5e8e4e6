/*
 * Handles a reply that carries a list of events. It parses the events from the message and deletes
 * every stored event row. It then writes the parsed events inside one transaction and releases the
 * database helper. Last, it posts on the main thread a response event carrying the message's
 * request id and the number of events received.
 */
package com.pelrevel.phone.pushApi.processors;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.OrmLiteDatabaseHelper;
import com.pelrevel.phone.events.push.PushApiResponseEvent;
import com.pelrevel.phone.models.Event;
import com.pelrevel.phone.utils.BusProvider;

import java.util.List;
import java.util.concurrent.Callable;

import org.codehaus.jackson.JsonNode;

public class QueryEventListMessageProcessor extends EventListMessageProcessor {

  private static final String TAG = QueryEventListMessageProcessor.class.getCanonicalName();

  public QueryEventListMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType) {
    super(rootNode, pushApiMessageType);
  }

  @Override
  protected void _process(JsonNode rootNode) throws Exception {
    Log.d(TAG, "_process()");

    // findPath returns the first "requestId" field found at any depth of the tree, not just at the
    // top level.
    final String requestId = rootNode.findPath("requestId").getTextValue();

    final List<Event> events = getEventList(rootNode);
    // Each getHelper must be matched by the releaseHelper call further down, because OrmLite
    // counts helper users.
    OrmLiteDatabaseHelper ormLiteDatabaseHelper = OpenHelperManager.getHelper(
              PelreVelApplication.getInstance().getApplicationContext(),
              OrmLiteDatabaseHelper.class);

    final RuntimeExceptionDao<Event, Long> eventDao = ormLiteDatabaseHelper.getEventDao();
    DeleteBuilder<Event, Long> deleteBuilder = eventDao.deleteBuilder();
    // With no where clause the delete removes every event row, so afterwards the table holds only
    // this message's events; for example, 5 stored rows and 3 parsed events leave 3 rows.
    deleteBuilder.delete();
    // All inserts share one transaction, so an exception thrown from call() rolls back every write
    // in the batch.
    TransactionManager.callInTransaction(eventDao.getConnectionSource(),
                                          new Callable<Void>() {
                                            @Override
                                            public Void call() throws Exception {
                                              for(Event event : events) {
                                                // createOrUpdate matches rows by id, so two list
                                                // entries with the same id leave one row, holding
                                                // the later entry.
                                                eventDao.createOrUpdate(event);
                                              }

                                              return null;
                                            }
                                          });

    OpenHelperManager.releaseHelper();

    // The event is posted through the main looper so bus subscribers run on the UI thread. The
    // count is the list size, duplicates included.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        BusProvider.getInstance().post(new PushApiResponseEvent(requestId, new Integer(events.size())));
      }
    });
  }
}
