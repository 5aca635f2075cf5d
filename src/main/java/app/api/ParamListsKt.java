/*
 * Static helpers that turn a Serializable value into a ParamList and build new ParamList
 * instances, either empty or from given Pairs.
 */
package app.api;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

public abstract class ParamListsKt {

  public static final ParamList toParamList(Serializable serializable) {
    // An existing ParamList is returned as the same instance, not a copy, so later changes to the
    // result also change the input.
    ParamList result = serializable instanceof ParamList ? (ParamList) serializable : null;
    if (result != null) {
      return result;
    }
    ParamList merged = new ParamList();
    // From an ArrayList, entries are kept only if they are Pairs with a String first. Any other input,
    // including null, gives an empty list.
    ArrayList arrayList = serializable instanceof ArrayList ? (ArrayList) serializable : null;
    if (arrayList != null) {
      for (Object element : arrayList) {
        Pair param = element instanceof Pair ? (Pair) element : null;
        if (param == null) {
          continue;
        }
        Object paramKey = param.getFirst();
        String key = paramKey instanceof String ? (String) paramKey : null;
        if (key != null) {
          // Each kept entry is appended as a new Pair, so duplicates survive: [("a",1), (2,"x"),
          // ("a",3)] gives a=1&a=3, and (2,"x") is dropped.
          merged.append(TuplesKt.to(key, param.getSecond()));
        }
      }
    }
    return merged;
  }

  public static final ParamList paramListOf(Pair... elements) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elements, "elements");
    ParamList paramList = new ParamList();
    // The arguments are appended in their given order, and repeated keys are kept rather than
    // merged as put would merge them.
    CollectionsKt.addAll(paramList, elements);
    return paramList;
  }

  public static final ParamList emptyParamList() {
    return new ParamList();
  }

}
