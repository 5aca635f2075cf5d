package app.api;

import java.io.Serializable;
import java.util.ArrayList;

import qc.m_2;
import qc.s_2;

import rc.o_2;

public abstract class ParamListsKt {

  public static final ParamList toParamList(Serializable serializable) {
    // An existing ParamList is returned as the same instance, not copied.
    ParamList result = serializable instanceof ParamList ? (ParamList) serializable : null;
    if (result != null) {
      return result;
    }
    ParamList merged = new ParamList();
    // From an ArrayList, entries are kept only if they are m_2 with a String c(). Any other input,
    // including null, gives an empty list.
    ArrayList arrayList = serializable instanceof ArrayList ? (ArrayList) serializable : null;
    if (arrayList != null) {
      for (Object obj : arrayList) {
        m_2 param = obj instanceof m_2 ? (m_2) obj : null;
        if (param == null) {
          continue;
        }
        Object paramKey = param.c();
        String key = paramKey instanceof String ? (String) paramKey : null;
        if (key != null) {
          merged.append(s_2.a(key, param.d()));
        }
      }
    }
    return merged;
  }

  /**
   * Creates a new list on every call, keeping the order of the arguments.
   */
  public static final ParamList paramListOf(m_2... elements) {
    dd.m_2.f(elements, "elements");
    ParamList paramList = new ParamList();
    o_2.y(paramList, elements);
    return paramList;
  }

  public static final ParamList emptyParamList() {
    return new ParamList();
  }

}
