/*
 * Subclass of a_2 whose constructor forwards its four arguments plus c_2.c.
 */
package f.a.a.a.a.g;

import f.a.a.a.a.e.c_2;
import f.a.a.a.j;

public final class z extends a_2 {

  public z(j context, String url, String method, f.a.a.a.a.e.e_2 config) {
    super(context, url, method, config, c_2.c);
  }
}
