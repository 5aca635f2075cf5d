package app.api;

import app.extensions.StringKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.markers.KMutableList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

/**
 * A List of m_2 entries backed by an ArrayList, kept in insertion order. A key may occur more than
 * once unless it is set through put.
 */
public final class ParamList implements List, Serializable, KMutableList {

  private final List items = new ArrayList();

  @Override
  public void add(int i, Object obj) {
    insert(i, (Pair) obj);
  }

  @Override
  public boolean addAll(int i, Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.addAll(i, collection);
  }

  /**
   * Drops any existing entries for key, then appends the new pair, so the pair for key always ends
   * up last.
   */
  public final void put(String key, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
    if (containsKey(key)) {
      removeByKey(key);
    }
    append(TuplesKt.to(key, value));
  }

  @Override
  public ListIterator listIterator() {
    return items.listIterator();
  }

  /**
   * Predicate for removeByKey: tests an entry's c() against the key it was built with.
   */
  static final class KeyMatcher extends Lambda implements Function1 {
    final String key;

    KeyMatcher(String str) {
      super(1);
      this.key = str;
    }

    public final Boolean matches(Pair queryParam) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "it");
      return kotlin.jvm.internal.Intrinsics.areEqual(queryParam.getFirst(), key);
    }

    @Override
    public Object invoke(Object obj) {
      return matches((Pair) obj);
    }
  }

  public final boolean containsKey(String str) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
    if (isEmpty()) {
      return false;
    }
    // Linear scan, so the cost grows with list size.
    Iterator it = iterator();
    while (it.hasNext()) {
      if (kotlin.jvm.internal.Intrinsics.areEqual(((Pair) it.next()).getFirst(), str)) {
        return true;
      }
    }
    return false;
  }

  public final void removeByKey(String str) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
    CollectionsKt.removeAll(this, new KeyMatcher(str));
  }

  @Override
  public Object[] toArray() {
    return kotlin.jvm.internal.CollectionToArray.toArray(this);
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
      Pair queryParam = (Pair) it.next();
      Object value = queryParam.getSecond();
      String str = "";
      if (value != null) {
        String obj = value.toString();
        if (obj != null) {
          str = StringKt.urlEncodeDefault(obj, null, 1, null);
          if (str == null) {
            str = "";
          }
        }
      }
      arrayList.add(queryParam.getFirst() + "=" + str);
    }
    return CollectionsKt.joinToString(arrayList, "&", "", "", -1, "...", null);
  }

  @Override
  public boolean add(Object obj) {
    // Throws ClassCastException if obj is not an m_2.
    return append((Pair) obj);
  }

  @Override
  public boolean addAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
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
    if (!(obj instanceof Pair)) {
      return false;
    }
    return removeParam((Pair) obj);
  }

  @Override
  public Object[] toArray(Object[] objArr) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objArr, "array");
    return kotlin.jvm.internal.CollectionToArray.toArray(this, objArr);
  }

  public void insert(int i, Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    items.add(i, queryParam);
  }

  @Override
  public void clear() {
    items.clear();
  }

  @Override
  public final boolean contains(Object obj) {
    if (!(obj instanceof Pair)) {
      return false;
    }
    return containsParam((Pair) obj);
  }

  @Override
  public boolean containsAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.containsAll(collection);
  }

  public boolean append(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.add(queryParam);
  }

  @Override
  public final int indexOf(Object obj) {
    if (!(obj instanceof Pair)) {
      return -1;
    }
    return indexOfParam((Pair) obj);
  }

  @Override
  public boolean isEmpty() {
    return items.isEmpty();
  }

  @Override
  public Iterator iterator() {
    return items.iterator();
  }

  public boolean containsParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.contains(queryParam);
  }

  @Override
  public Pair get(int i) {
    return (Pair) items.get(i);
  }

  @Override
  public final int lastIndexOf(Object obj) {
    if (!(obj instanceof Pair)) {
      return -1;
    }
    return lastIndexOfParam((Pair) obj);
  }

  public int count() {
    return items.size();
  }

  public int indexOfParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.indexOf(queryParam);
  }

  public int lastIndexOfParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.lastIndexOf(queryParam);
  }

  @Override
  public final Pair remove(int i) {
    return removeAt(i);
  }

  @Override
  public boolean removeAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.removeAll(collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "elements");
    return items.retainAll(collection);
  }

  @Override
  public Object set(int i, Object obj) {
    return replaceAt(i, (Pair) obj);
  }

  @Override
  public final int size() {
    return count();
  }

  @Override
  public List subList(int i, int i2) {
    return items.subList(i, i2);
  }

  public boolean removeParam(Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return items.remove(queryParam);
  }

  public Pair removeAt(int i) {
    return (Pair) items.remove(i);
  }

  public Pair replaceAt(int i, Pair queryParam) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryParam, "element");
    return (Pair) items.set(i, queryParam);
  }
}
