/* Stand-in for Google Mobile Ads' internal search-ad query (not served): query, publisher id, app version and extra parameters. */
package adquery;

import java.util.TreeMap;

public class AdQueryInfo {
   public String query;
   public String publisherId;
   public String appVersion;
   public final TreeMap<String, String> extraParams = new TreeMap<>();
}
