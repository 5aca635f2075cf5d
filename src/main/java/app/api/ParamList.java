package app.api;

import app.extensions.StringKt;

import app.callback.l_2;

import support.n_2;

import ed.c_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import qc.m_2;
import qc.s_2;

import rc.o_2;

/**
 * A List of m_2 entries backed by an ArrayList, kept in insertion order. A key may occur more than
 * once unless it is set through put.
 */
public final class ParamList implements List, Serializable, c_2 {

  private final List items = new ArrayList();

  @Override
  public void add(int i, Object obj) {
    insert(i, (m_2) obj);
  }

  @Override
  public boolean addAll(int i, Collection collection) {
    dd.m_2.f(collection, "elements");
    return items.addAll(i, collection);
  }

  /**
   * Drops any existing entries for key, then appends the new pair, so the pair for key always ends
   * up last.
   */
  public final void put(String key, Object value) {
    dd.m_2.f(key, "key");
    if (containsKey(key)) {
      removeByKey(key);
    }
    append(s_2.a(key, value));
  }

  @Override
  public ListIterator listIterator() {
    return items.listIterator();
  }

  /**
   * Predicate for removeByKey: tests an entry's c() against the key it was built with.
   */
  static final class KeyMatcher extends n_2 implements l_2 {
    final String key;

    KeyMatcher(String str) {
      super(1);
      this.key = str;
    }

    public final Boolean matches(m_2 queryParam) {
      dd.m_2.f(queryParam, "it");
      return dd.m_2.a(queryParam.c(), key);
    }

    @Override
    public Object k(Object obj) {
      return matches((m_2) obj);
    }
  }

  public final boolean containsKey(String str) {
    dd.m_2.f(str, "key");
    if (isEmpty()) {
      return false;
    }
    // Linear scan, so the cost grows with list size.
    Iterator it = iterator();
    while (it.hasNext()) {
      if (dd.m_2.a(((m_2) it.next()).c(), str)) {
        return true;
      }
    }
    return false;
  }

  public final void removeByKey(String str) {
    dd.m_2.f(str, "key");
    o_2.B(this, new KeyMatcher(str));
  }

  @Override
  public Object[] toArray() {
    return dd.f_2.a(this);
  }

  /**
   * Builds "key=value" pairs joined by '&'. Only values go through encodeValue; keys are written
   * as they are. A null value gives an empty value, e.g. entries a=1 and b=null give "a=1&b=".
   */
  @Override
  public String toString() {
    ArrayList arrayList = new ArrayList();
    Iterator it = iterator();
    while (it.hasNext()) {
      m_2 queryParam = (m_2) it.next();
      Object value = queryParam.d();
      String str = "";
      if (value != null) {
        String obj = value.toString();
        if (obj != null) {
          str = StringKt.encodeValue$default(obj, null, 1, null);
          if (str == null) {
            str = "";
          }
        }
      }
      arrayList.add(queryParam.c() + "=" + str);
    }
    return o_2.T(arrayList, "&", null, null, 0, null, null, 62, null);
  }

  @Override
  public boolean add(Object obj) {
    // Throws ClassCastException if obj is not an m_2.
    return append((m_2) obj);
  }

  @Override
  public boolean addAll(Collection collection) {
    dd.m_2.f(collection, "elements");
    return items.addAll(collection);
  }

  @Override
  public ListIterator listIterator(int i) {
    return items.listIterator(i);
  }

  @Override
  public final boolean remove(Object obj) {
    // Non-m_2 arguments return false instead of throwing; contains, indexOf and lastIndexOf behave
    // the same way.
    if (!(obj instanceof m_2)) {
      return false;
    }
    return removeParam((m_2) obj);
  }

  @Override
  public Object[] toArray(Object[] objArr) {
    dd.m_2.f(objArr, "array");
    return dd.f_2.b(this, objArr);
  }

  public void insert(int i, m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    items.add(i, queryParam);
  }

  @Override
  public void clear() {
    items.clear();
  }

  @Override
  public final boolean contains(Object obj) {
    if (!(obj instanceof m_2)) {
      return false;
    }
    return containsParam((m_2) obj);
  }

  @Override
  public boolean containsAll(Collection collection) {
    dd.m_2.f(collection, "elements");
    return items.containsAll(collection);
  }

  public boolean append(m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return items.add(queryParam);
  }

  @Override
  public final int indexOf(Object obj) {
    if (!(obj instanceof m_2)) {
      return -1;
    }
    return indexOfParam((m_2) obj);
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public Iterator iterator() {
    return items.iterator();
  }

  public boolean containsParam(m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return items.contains(queryParam);
  }

  @Override
  public m_2 get(int i) {
    return (m_2) items.get(i);
  }

  @Override
  public final int lastIndexOf(Object obj) {
    if (!(obj instanceof m_2)) {
      return -1;
    }
    return lastIndexOfParam((m_2) obj);
  }

  public int count() {
    return items.size();
  }

  public int indexOfParam(m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return items.indexOf(queryParam);
  }

  public int lastIndexOfParam(m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return items.lastIndexOf(queryParam);
  }

  @Override
  public final m_2 remove(int i) {
    return removeAt(i);
  }

  @Override
  public boolean removeAll(Collection collection) {
    dd.m_2.f(collection, "elements");
    return items.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    dd.m_2.f(collection, "elements");
    return items.retainAll(collection);
  }

  @Override
  public Object set(int i, Object obj) {
    return replaceAt(i, (m_2) obj);
  }

  @Override
  public final int size() {
    return count();
  }

  @Override
  public List subList(int i, int i2) {
    return items.subList(i, i2);
  }

  public boolean removeParam(m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return items.remove(queryParam);
  }

  public m_2 removeAt(int i) {
    return (m_2) items.remove(i);
  }

  public m_2 replaceAt(int i, m_2 queryParam) {
    dd.m_2.f(queryParam, "element");
    return (m_2) items.set(i, queryParam);
  }
}
