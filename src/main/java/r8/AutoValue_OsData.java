/*
 * Immutable value holding an OS release string, an OS code name and a rooted flag; it implements
 * the abstract accessors of OsInfo.OsData and bases equality, hashing and text form on those three
 * fields.
 */
package r8;

final class AutoValue_OsData extends OsInfo.OsData {

  private final String osRelease;
  private final String osCodeName;
  private final boolean rooted;

  AutoValue_OsData(
      String osRelease,
      String osCodeName,
      boolean rooted) {
    // Both strings are rejected when null, so equals, hashCode and toString can use them without
    // checks.
    if (osRelease == null) {
      throw new NullPointerException("Null osRelease");
    }
    this.osRelease = osRelease;
    if (osCodeName == null) {
      throw new NullPointerException("Null osCodeName");
    }
    this.osCodeName = osCodeName;
    this.rooted = rooted;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so any OsInfo.OsData with the same three values counts as
    // equal, whatever its class.
    if (o instanceof OsInfo.OsData) {
      OsInfo.OsData that = (OsInfo.OsData) o;
      return ((this.osRelease.equals(that.getOsRelease()))
           && (this.osCodeName.equals(that.getOsCodeName()))
           && (this.rooted == that.isRooted()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in order by multiplying by 1000003 and XORing in its hash; the flag adds
    // 1231 when true and 1237 when false, the same values Boolean.hashCode uses.
    h$ *= 1000003;
    h$ ^= osRelease.hashCode();
    h$ *= 1000003;
    h$ ^= osCodeName.hashCode();
    h$ *= 1000003;
    h$ ^= rooted ? 1231 : 1237;
    return h$;
  }

  @Override
  public boolean isRooted() {
    return rooted;
  }

  @Override
  public String getOsCodeName() {
    return osCodeName;
  }

  @Override
  public String getOsRelease() {
    return osRelease;
  }

  @Override
  public String toString() {
    return "OsData{"
         + "osRelease=" + osRelease + ", "
         + "osCodeName=" + osCodeName + ", "
         + "isRooted=" + rooted
        + "}";
  }

}
