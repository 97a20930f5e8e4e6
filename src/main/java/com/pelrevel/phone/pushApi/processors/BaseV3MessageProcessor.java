/*
 * Copies per-base trouble flags from a status message into every stored BaseV3 record.
 * processStatus reads four id arrays from the message, then, for each record from baseV3Provider,
 * saves whether its id appears in each array. contains supplies the membership test, and
 * convertIteratorToList supplies a list that is empty when an array is absent.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentValues;
import android.content.Context;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.BaseV3Provider;
import com.pelrevel.phone.models.BaseV3;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.collections.IteratorUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.IntNode;

public class BaseV3MessageProcessor {
    @Inject BaseV3Provider baseV3Provider;

    /**
     * context must be the PelreVelApplication instance, because it is cast to that type to inject
     * baseV3Provider.
     */
    public BaseV3MessageProcessor(Context context)
    {
        ((PelreVelApplication)context).inject(this);
    }

    public void processStatus(JsonNode rootNode)
    {
        if (!rootNode.isMissingNode()) {
            List jammed345 = convertIteratorToList(rootNode.findPath("jammed345"));
            List lowBattery = convertIteratorToList(rootNode.findPath("lowbattery"));
            List ac = convertIteratorToList(rootNode.findPath("noac"));
            List troubled = convertIteratorToList(rootNode.findPath("troubled"));

            List<BaseV3> baseV3s = baseV3Provider.findAll();
            for (BaseV3 baseV3: baseV3s)
            {
                int id = baseV3.getId();
                ContentValues values = new ContentValues();

                values.put("_id", id);
                // For example, jammed345 [3, 7] and a record with id 7 saves jammed345 as true,
                // while a record with id 4 saves false, so flags not listed are cleared.
                values.put("jammed345", Boolean.valueOf(contains(jammed345, id)));
                values.put("lowbattery", Boolean.valueOf(contains(lowBattery, id)));
                values.put("noac", Boolean.valueOf(contains(ac, id)));
                values.put("troubled", Boolean.valueOf(contains(troubled, id)));

                baseV3Provider.save(values);
            }
        }
    }

    /**
     * Builds an IntNode for id because the list holds the array's JsonNode elements, not Integers;
     * a text element "7" therefore does not match id 7.
     */
    public boolean contains(List list, int id)
    {
        IntNode value = IntNode.valueOf(id);
        return list.contains(value);
    }

    protected List convertIteratorToList(JsonNode node)
    {
        List list;

        // A missing array or a null iterator gives an empty immutable list, so an absent key
        // simply counts as no ids.
        if (node.isMissingNode()) {
            list = Collections.emptyList();
        } else {
            Iterator<JsonNode> iter = node.getElements();
            list = iter == null ? Collections.emptyList() : IteratorUtils.toList(iter);
        }

        return list;
    }
}
