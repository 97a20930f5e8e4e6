package com.pelrevel.android.pelrevel.model.services.push.definition

import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import java.util.UUID

/** A value that associates a parsed Message and the Socket Identifier. */
data class TaggedParsedMessage (val socketIdentifier: UUID, val parsedMessage: BaseMessage)
