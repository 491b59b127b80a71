/*
 * Gson deserializer that turns a JSON number into a Date, reading it as milliseconds since the
 * epoch; AppServerClient registers it for Date.
 */
package com.norratia.app.server.client;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

final class DateDeserializer implements JsonDeserializer {
  /**
   * A JSON object or array fails at getAsJsonPrimitive, and a non-numeric string fails at
   * getAsLong, so either surfaces as a Gson exception.
   */
  public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    return new Date(json.getAsJsonPrimitive().getAsLong());
  }

  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    return parseDate(json, typeOfT, context);
  }

}
