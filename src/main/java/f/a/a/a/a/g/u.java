/*
 * Holds nine values passed once to the constructor in public final fields, plus one private check
 * that compares the stored long g against a given time.
 */
package f.a.a.a.a.g;

public final class u {

  public final n d;
  public final q b;
  public final e_2 a;
  public final p c;

  public final long g;
  public final b_2 e;
  public final g_2 f;
  public final int h;
  public final int i;

  public u(
      long expiryTime,
      e_2 config,
      q body,
      p logger,
      n callback,
      b_2 animationController,
      g_2 responseParser,
      int attempts,
      int maxAttempts) {
    this.g = expiryTime;
    this.a = config;
    this.b = body;
    this.c = logger;
    this.d = callback;
    this.h = attempts;
    this.i = maxAttempts;
    this.e = animationController;
    this.f = responseParser;
  }

  /**
   * True only when g is strictly less than currentTime; with g 100 and currentTime 100 it returns
   * false.
   */
  private boolean a(long currentTime) {
    return g < currentTime;
  }
}
