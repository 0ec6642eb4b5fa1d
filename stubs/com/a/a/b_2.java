// Stand-in for the crash-report kit handed to f.a.a.a.d_2.a in CricketLive.onCreate (a reporting service).
package com.a.a;

public class b_2 {
}
