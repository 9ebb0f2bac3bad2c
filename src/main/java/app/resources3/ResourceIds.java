/*
 * Declares a table of public int constants and int arrays with no methods, so every value here is
 * data that other code reads. The INDEX_ fields are compile-time constants: javac copies their
 * values into each class that reads them, so a changed value reaches that class only after it is
 * recompiled. The STYLEABLE_ fields are arrays built once, when the class is initialized. Reading
 * one of them triggers that initialization; reading an INDEX_ field does not. Nothing in the class
 * ties a given INDEX_ value to a given array, and fields are listed by name, not by value.
 */
package app.resources3;

/**
 * Final, so it cannot be subclassed. With no constructor declared, the compiler supplies a public
 * no-argument one, and an instance would hold nothing because every field is static.
 */
public final class ResourceIds {
    /**
     * Names sort by suffix letter, but the values climb along a different path. z0 is 6 and A0 is
     * 7, then each capital letter adds one up to Z0 at 32, and the count carries on in lowercase
     * with a1 at 33.
     */
    public static final int INDEX_A0 = 7;
    /**
     * Equal values do not make two INDEX_ fields the same constant; A2 is 2 here and so are E3,
     * I3, N3, U2 and X2. The A2 run rises one per letter from A2 at 2 to O2 at 16, then jumps to
     * P2 at 19 and Q2 at 20, skipping 17 and 18.
     */
    public static final int INDEX_A2 = 2;
    public static final int INDEX_A3 = 1;
    /**
     * Continues a count that starts at q5 with 0 and reaches z5 at 9. From here A5 is 10 and each
     * later capital adds one up to P5 at 25, after which R5 starts again at 0.
     */
    public static final int INDEX_A5 = 10;
    /**
     * Continues the count that h6 starts at 0 and z6 leaves at 18. A6 is 19 and each capital adds
     * one to Z6 at 44, then a7 at 45 onward up to l7 at 56.
     */
    public static final int INDEX_A6 = 19;
    public static final int INDEX_B0 = 8;
    public static final int INDEX_B2 = 3;
    public static final int INDEX_B5 = 11;
    public static final int INDEX_B6 = 20;
    public static final int INDEX_C0 = 9;
    public static final int INDEX_C2 = 4;
    /**
     * C3 and C4 are both 0. The same doubling recurs for L3/L4 (0), M3/M4 (1), N3/N4 (2), O3/O4
     * (3) and P3/P4 (4), so a comparison by value cannot tell either member of a pair from the
     * other.
     */
    public static final int INDEX_C3 = 0;
    public static final int INDEX_C4 = 0;
    public static final int INDEX_C5 = 12;
    public static final int INDEX_C6 = 21;
    public static final int INDEX_D0 = 10;
    public static final int INDEX_D2 = 5;
    public static final int INDEX_D3 = 1;
    public static final int INDEX_D5 = 13;
    public static final int INDEX_D6 = 22;
    /**
     * Single-letter names form their own short counts. E through P run 0 to 11, T and U are 0 and
     * 1, W through Z are 0 to 3, lowercase l through s run 0 to 7, and v through x run 0 to 2.
     */
    public static final int INDEX_E = 0;
    public static final int INDEX_E0 = 11;
    public static final int INDEX_E2 = 6;
    public static final int INDEX_E3 = 2;
    public static final int INDEX_E5 = 14;
    public static final int INDEX_E6 = 23;
    public static final int INDEX_F = 1;
    public static final int INDEX_F0 = 12;
    public static final int INDEX_F2 = 7;
    public static final int INDEX_F5 = 15;
    public static final int INDEX_F6 = 24;
    public static final int INDEX_G = 2;
    public static final int INDEX_G0 = 13;
    public static final int INDEX_G2 = 8;
    public static final int INDEX_G3 = 0;
    public static final int INDEX_G5 = 16;
    public static final int INDEX_G6 = 25;
    public static final int INDEX_H = 3;
    public static final int INDEX_H0 = 14;
    public static final int INDEX_H2 = 9;
    public static final int INDEX_H3 = 1;
    public static final int INDEX_H5 = 17;
    public static final int INDEX_H6 = 26;
    public static final int INDEX_I = 4;
    public static final int INDEX_I0 = 15;
    public static final int INDEX_I2 = 10;
    public static final int INDEX_I3 = 2;
    public static final int INDEX_I4 = 0;
    public static final int INDEX_I5 = 18;
    public static final int INDEX_I6 = 27;
    public static final int INDEX_J = 5;
    public static final int INDEX_J0 = 16;
    public static final int INDEX_J2 = 11;
    public static final int INDEX_J5 = 19;
    public static final int INDEX_J6 = 28;
    public static final int INDEX_K = 6;
    public static final int INDEX_K0 = 17;
    public static final int INDEX_K2 = 12;
    public static final int INDEX_K5 = 20;
    public static final int INDEX_K6 = 29;
    public static final int INDEX_L = 7;
    public static final int INDEX_L0 = 18;
    public static final int INDEX_L2 = 13;
    public static final int INDEX_L3 = 0;
    public static final int INDEX_L4 = 0;
    public static final int INDEX_L5 = 21;
    public static final int INDEX_L6 = 30;
    public static final int INDEX_M = 8;
    public static final int INDEX_M0 = 19;
    public static final int INDEX_M2 = 14;
    public static final int INDEX_M3 = 1;
    public static final int INDEX_M4 = 1;
    public static final int INDEX_M5 = 22;
    public static final int INDEX_M6 = 31;
    public static final int INDEX_N = 9;
    public static final int INDEX_N0 = 20;
    /**
     * Suffix-1 counts are short and restart often. N1/O1 are 0/1, R1 is 0, T1/U1 and Y1/Z1 are
     * 0/1, j1 through p1 run 0 to 6, and s1/t1 and v1 through x1 restart again at 0.
     */
    public static final int INDEX_N1 = 0;
    public static final int INDEX_N2 = 15;
    public static final int INDEX_N3 = 2;
    public static final int INDEX_N4 = 2;
    public static final int INDEX_N5 = 23;
    public static final int INDEX_N6 = 32;
    public static final int INDEX_O = 10;
    public static final int INDEX_O0 = 21;
    public static final int INDEX_O1 = 1;
    public static final int INDEX_O2 = 16;
    public static final int INDEX_O3 = 3;
    public static final int INDEX_O4 = 3;
    public static final int INDEX_O5 = 24;
    public static final int INDEX_O6 = 33;
    public static final int INDEX_P = 11;
    public static final int INDEX_P0 = 22;
    public static final int INDEX_P2 = 19;
    public static final int INDEX_P3 = 4;
    public static final int INDEX_P4 = 4;
    public static final int INDEX_P5 = 25;
    public static final int INDEX_P6 = 34;
    public static final int INDEX_Q0 = 23;
    public static final int INDEX_Q2 = 20;
    /**
     * Carries on the L4 count: L4 is 0 through P4 at 4, then Q4 5, R4 6, S4 7, T4 8 and U4 9.
     */
    public static final int INDEX_Q4 = 5;
    public static final int INDEX_Q6 = 35;
    public static final int INDEX_R0 = 24;
    public static final int INDEX_R1 = 0;
    public static final int INDEX_R4 = 6;
    /**
     * Restarts at 0: R5 through Z5 count 0 to 8, then a6 is 9 and b6 is 10. The next steps are two
     * instead of one, since c6 is 12 and d6 is 14.
     */
    public static final int INDEX_R5 = 0;
    public static final int INDEX_R6 = 36;
    public static final int INDEX_S0 = 25;
    /**
     * Another restart: S2 is 0, T2 1 and U2 2. There is no INDEX_V2, and W2 through Z2 then resume
     * one lower, counting 1 to 4.
     */
    public static final int INDEX_S2 = 0;
    public static final int INDEX_S4 = 7;
    public static final int INDEX_S5 = 1;
    public static final int INDEX_S6 = 37;
    public static final int INDEX_T = 0;
    public static final int INDEX_T0 = 26;
    public static final int INDEX_T1 = 0;
    public static final int INDEX_T2 = 1;
    public static final int INDEX_T4 = 8;
    public static final int INDEX_T5 = 2;
    public static final int INDEX_T6 = 38;
    public static final int INDEX_U = 1;
    public static final int INDEX_U0 = 27;
    public static final int INDEX_U1 = 1;
    public static final int INDEX_U2 = 2;
    public static final int INDEX_U4 = 9;
    public static final int INDEX_U5 = 3;
    public static final int INDEX_U6 = 39;
    public static final int INDEX_V0 = 28;
    public static final int INDEX_V5 = 4;
    public static final int INDEX_V6 = 40;
    public static final int INDEX_W = 0;
    public static final int INDEX_W0 = 29;
    public static final int INDEX_W2 = 1;
    public static final int INDEX_W5 = 5;
    public static final int INDEX_W6 = 41;
    public static final int INDEX_X = 1;
    public static final int INDEX_X0 = 30;
    public static final int INDEX_X2 = 2;
    public static final int INDEX_X5 = 6;
    public static final int INDEX_X6 = 42;
    public static final int INDEX_Y = 2;
    public static final int INDEX_Y0 = 31;
    public static final int INDEX_Y1 = 0;
    public static final int INDEX_Y2 = 3;
    public static final int INDEX_Y5 = 7;
    public static final int INDEX_Y6 = 43;
    public static final int INDEX_Z = 3;
    public static final int INDEX_Z0 = 32;
    public static final int INDEX_Z1 = 1;
    public static final int INDEX_Z2 = 4;
    public static final int INDEX_Z4 = 0;
    public static final int INDEX_Z5 = 8;
    public static final int INDEX_Z6 = 44;
    /**
     * Lowercase suffix-0 names count from a0 at 4 to q0 at 20, one per letter. No INDEX_ field
     * exists for r0, s0 or t0, and u0 restarts at 0.
     */
    public static final int INDEX_a0 = 4;
    /**
     * Picks up where Z0 (32) stops: a1 through e1 are 33 to 37, then f1 is 39, g1 40 and h1 41, so
     * this run skips 38. There is no INDEX_i1.
     */
    public static final int INDEX_a1 = 33;
    public static final int INDEX_a2 = 2;
    public static final int INDEX_a3 = 6;
    public static final int INDEX_a4 = 0;
    public static final int INDEX_a5 = 1;
    public static final int INDEX_a6 = 9;
    /**
     * Continues the capital suffix-6 count, since Z6 is 44 and a7 is 45. The count goes on one per
     * letter to l7 at 56.
     */
    public static final int INDEX_a7 = 45;
    public static final int INDEX_b0 = 5;
    public static final int INDEX_b1 = 34;
    public static final int INDEX_b3 = 7;
    public static final int INDEX_b4 = 1;
    public static final int INDEX_b5 = 2;
    public static final int INDEX_b6 = 10;
    public static final int INDEX_b7 = 46;
    public static final int INDEX_c0 = 6;
    public static final int INDEX_c1 = 35;
    public static final int INDEX_c3 = 8;
    public static final int INDEX_c4 = 2;
    public static final int INDEX_c5 = 3;
    public static final int INDEX_c6 = 12;
    public static final int INDEX_c7 = 47;
    public static final int INDEX_d0 = 7;
    public static final int INDEX_d1 = 36;
    public static final int INDEX_d3 = 9;
    public static final int INDEX_d4 = 3;
    public static final int INDEX_d5 = 4;
    public static final int INDEX_d6 = 14;
    public static final int INDEX_d7 = 48;
    public static final int INDEX_e0 = 8;
    public static final int INDEX_e1 = 37;
    public static final int INDEX_e4 = 4;
    public static final int INDEX_e5 = 5;
    public static final int INDEX_e7 = 49;
    public static final int INDEX_f0 = 9;
    public static final int INDEX_f1 = 39;
    public static final int INDEX_f3 = 0;
    public static final int INDEX_f5 = 6;
    /**
     * f6 and h6 are both 0, and there is no INDEX_g6 between them. After h6 the count runs from i6
     * at 1 to z6 at 18 and lands on A6 at 19.
     */
    public static final int INDEX_f6 = 0;
    public static final int INDEX_f7 = 50;
    public static final int INDEX_g0 = 10;
    public static final int INDEX_g1 = 40;
    public static final int INDEX_g3 = 1;
    public static final int INDEX_g4 = 0;
    public static final int INDEX_g5 = 7;
    public static final int INDEX_g7 = 51;
    public static final int INDEX_h0 = 11;
    public static final int INDEX_h1 = 41;
    public static final int INDEX_h3 = 2;
    public static final int INDEX_h4 = 1;
    public static final int INDEX_h6 = 0;
    public static final int INDEX_h7 = 52;
    public static final int INDEX_i0 = 12;
    public static final int INDEX_i3 = 3;
    public static final int INDEX_i4 = 2;
    public static final int INDEX_i6 = 1;
    public static final int INDEX_i7 = 53;
    public static final int INDEX_j0 = 13;
    public static final int INDEX_j1 = 0;
    public static final int INDEX_j3 = 4;
    public static final int INDEX_j4 = 3;
    public static final int INDEX_j6 = 2;
    public static final int INDEX_j7 = 54;
    public static final int INDEX_k0 = 14;
    public static final int INDEX_k1 = 1;
    public static final int INDEX_k3 = 5;
    public static final int INDEX_k4 = 4;
    public static final int INDEX_k6 = 3;
    public static final int INDEX_k7 = 55;
    /**
     * Lowercase single letters count l 0, m 1, n 2, o 3, p 4, q 5, r 6, s 7. There is no INDEX_t
     * or INDEX_u, and v restarts at 0.
     */
    public static final int INDEX_l = 0;
    public static final int INDEX_l0 = 15;
    public static final int INDEX_l1 = 2;
    public static final int INDEX_l3 = 6;
    public static final int INDEX_l4 = 5;
    public static final int INDEX_l6 = 4;
    public static final int INDEX_l7 = 56;
    public static final int INDEX_m = 1;
    public static final int INDEX_m0 = 16;
    public static final int INDEX_m1 = 3;
    public static final int INDEX_m3 = 7;
    public static final int INDEX_m4 = 6;
    public static final int INDEX_m6 = 5;
    /**
     * The rise from a7 breaks here. l7 is 56 and m7 is 59, so 57 and 58 are skipped. m7 through t7
     * then climb one per letter to 66, the largest INDEX_ value in the class.
     */
    public static final int INDEX_m7 = 59;
    public static final int INDEX_n = 2;
    public static final int INDEX_n0 = 17;
    public static final int INDEX_n1 = 4;
    public static final int INDEX_n3 = 8;
    public static final int INDEX_n4 = 7;
    public static final int INDEX_n6 = 6;
    public static final int INDEX_n7 = 60;
    public static final int INDEX_o = 3;
    public static final int INDEX_o0 = 18;
    public static final int INDEX_o1 = 5;
    public static final int INDEX_o3 = 9;
    public static final int INDEX_o4 = 8;
    public static final int INDEX_o6 = 7;
    public static final int INDEX_o7 = 61;
    public static final int INDEX_p = 4;
    public static final int INDEX_p0 = 19;
    public static final int INDEX_p1 = 6;
    public static final int INDEX_p4 = 9;
    public static final int INDEX_p6 = 8;
    public static final int INDEX_p7 = 62;
    public static final int INDEX_q = 5;
    public static final int INDEX_q0 = 20;
    public static final int INDEX_q4 = 10;
    /**
     * Starts the lowercase suffix-5 count at 0. r5 through z5 follow as 1 to 9, and A5 continues
     * at 10.
     */
    public static final int INDEX_q5 = 0;
    public static final int INDEX_q6 = 9;
    public static final int INDEX_q7 = 63;
    public static final int INDEX_r = 6;
    /**
     * Lowercase suffix-3 names restart several times. f3 through o3 run 0 to 9, r3 through t3 run
     * 0 to 2, and w3, x3 and z3 are 0, 1 and 0, while a3 through d3 sit apart at 6 to 9.
     */
    public static final int INDEX_r3 = 0;
    public static final int INDEX_r4 = 11;
    public static final int INDEX_r5 = 1;
    public static final int INDEX_r6 = 10;
    public static final int INDEX_r7 = 64;
    public static final int INDEX_s = 7;
    public static final int INDEX_s1 = 0;
    public static final int INDEX_s3 = 1;
    public static final int INDEX_s4 = 12;
    public static final int INDEX_s5 = 2;
    public static final int INDEX_s6 = 11;
    public static final int INDEX_s7 = 65;
    public static final int INDEX_t1 = 1;
    public static final int INDEX_t3 = 2;
    public static final int INDEX_t4 = 13;
    public static final int INDEX_t5 = 3;
    public static final int INDEX_t6 = 12;
    public static final int INDEX_t7 = 66;
    /**
     * u0 is 0 and v0 is 1, then w0 is 3, so no suffix-0 name holds 2. x0 at 4, y0 at 5 and z0 at 6
     * lead straight into A0 at 7.
     */
    public static final int INDEX_u0 = 0;
    public static final int INDEX_u2 = 0;
    public static final int INDEX_u5 = 4;
    public static final int INDEX_u6 = 13;
    public static final int INDEX_v = 0;
    public static final int INDEX_v0 = 1;
    public static final int INDEX_v1 = 0;
    public static final int INDEX_v2 = 1;
    public static final int INDEX_v5 = 5;
    public static final int INDEX_v6 = 14;
    /**
     * Suffix-7 names restart after t7 (66): v7, w7 and x7 are 0, 1 and 2. There is no INDEX_u7.
     */
    public static final int INDEX_v7 = 0;
    public static final int INDEX_w = 1;
    public static final int INDEX_w0 = 3;
    public static final int INDEX_w1 = 1;
    public static final int INDEX_w2 = 2;
    public static final int INDEX_w3 = 0;
    public static final int INDEX_w5 = 6;
    public static final int INDEX_w6 = 15;
    public static final int INDEX_w7 = 1;
    public static final int INDEX_x = 2;
    public static final int INDEX_x0 = 4;
    public static final int INDEX_x1 = 2;
    public static final int INDEX_x3 = 1;
    public static final int INDEX_x5 = 7;
    public static final int INDEX_x6 = 16;
    public static final int INDEX_x7 = 2;
    public static final int INDEX_y0 = 5;
    /**
     * y2 at 0 and z2 at 1 lead into A2 at 2, the start of the capital suffix-2 count.
     */
    public static final int INDEX_y2 = 0;
    public static final int INDEX_y5 = 8;
    public static final int INDEX_y6 = 17;
    public static final int INDEX_z0 = 6;
    public static final int INDEX_z2 = 1;
    public static final int INDEX_z3 = 0;
    public static final int INDEX_z5 = 9;
    public static final int INDEX_z6 = 18;
    /**
     * Each STYLEABLE_ array is its own object, even where its contents match another array. Values
     * fall in two bands, one a little under 17 million and one a little over 2.13 billion, both
     * below Integer.MAX_VALUE (2147483647). This array holds seven lower-band values in ascending
     * order.
     */
    public static final int[] STYLEABLE_A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Five values. Its second, 16843551, is also in A4 and is the first entry of h2, i2 and k2.
     */
    public static final int[] STYLEABLE_A1 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969183};
    /**
     * Five values, and each of them, 16842972 through 2130969812, also appears in C1.
     */
    public static final int[] STYLEABLE_A4 = new int[]{16842972, 16843551, 2130969233, 2130969433, 2130969812};
    /**
     * Twelve values: nine consecutive ones from 16843552 to 16843560, then 16843770, 16843840 and
     * 2130969790.
     */
    public static final int[] STYLEABLE_A7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969790};
    /**
     * Twenty-two values in ascending order. Its first, 16842804, also opens A, F3, t0, u7 and z7,
     * and the four upper-band values of Q5 all appear here too.
     */
    public static final int[] STYLEABLE_B = new int[]{16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968954, 2130968955,
            2130968956, 2130968957, 2130968959, 2130968960, 2130968961, 2130968962, 2130968980, 2130969030,
            2130969068, 2130969077, 2130969187, 2130969276, 2130969670, 2130969725};
    /**
     * Four values; 2130968722 is also the first entry of q3 and v3.
     */
    public static final int[] STYLEABLE_B1 = new int[]{16843015, 2130968712, 2130968722, 2130968723};
    /**
     * Three values. The last two match the last two of F3, and only the first differs: 16843958
     * here, 16842804 in F3.
     */
    public static final int[] STYLEABLE_B3 = new int[]{16843958, 16844159, 2130969276};
    /**
     * One value, 2130969344, which u1 also holds as its middle entry.
     */
    public static final int[] STYLEABLE_B4 = new int[]{2130969344};
    /**
     * Eleven values, starting with 16842960, which G7, Q3, R3, b2 and i also contain.
     */
    public static final int[] STYLEABLE_B7 = new int[]{16842960, 2130968652, 2130968862, 2130968863, 2130968968, 2130969192, 2130969430, 2130969480,
            2130969599, 2130969791, 2130969793};
    /**
     * 127 values in ascending order. The stretch from 2130968583 to 2130968615 is unbroken except
     * for 2130968596, a value that R3 holds.
     */
    public static final int[] STYLEABLE_C = new int[]{16842839, 16842926, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
            2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
            2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613,
            2130968614, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968623, 2130968639,
            2130968689, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968719, 2130968720,
            2130968750, 2130968760, 2130968819, 2130968820, 2130968821, 2130968823, 2130968824, 2130968825,
            2130968826, 2130968843, 2130968845, 2130968856, 2130968884, 2130968937, 2130968938, 2130968939,
            2130968943, 2130968948, 2130968966, 2130968967, 2130968970, 2130968971, 2130968972, 2130969113,
            2130969132, 2130969279, 2130969280, 2130969281, 2130969282, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969472, 2130969473,
            2130969474, 2130969498, 2130969500, 2130969516, 2130969518, 2130969519, 2130969520, 2130969547,
            2130969548, 2130969550, 2130969551, 2130969582, 2130969583, 2130969634, 2130969693, 2130969695,
            2130969696, 2130969697, 2130969699, 2130969700, 2130969701, 2130969702, 2130969713, 2130969714,
            2130969770, 2130969771, 2130969773, 2130969774, 2130969807, 2130969828, 2130969829, 2130969830,
            2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837};
    /**
     * 124 values. It opens with the same thirteen lower-band values as F1, 16842948 to 16843072.
     * In its rise from 2130969199 to 2130969254 only 2130969245 is missing, and after 2130969254
     * it jumps to 2130969257.
     */
    public static final int[] STYLEABLE_C1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968628, 2130968629,
            2130968671, 2130968672, 2130968673, 2130968746, 2130968864, 2130968865, 2130968953, 2130969048,
            2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056,
            2130969057, 2130969058, 2130969059, 2130969060, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969066, 2130969096, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
            2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969257, 2130969262, 2130969433, 2130969434, 2130969480, 2130969487, 2130969492,
            2130969508, 2130969509, 2130969510, 2130969790, 2130969792, 2130969794, 2130969812};
    /**
     * Five values. The first, 2130968866, is also the second entry of i5, and the other four run
     * 2130969526 to 2130969529.
     */
    public static final int[] STYLEABLE_C7 = new int[]{2130968866, 2130969526, 2130969527, 2130969528, 2130969529};
    /**
     * Twelve values, all in the upper band, rising from 2130968654 to 2130969806.
     */
    public static final int[] STYLEABLE_D = new int[]{2130968654, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969115, 2130969116,
            2130969356, 2130969451, 2130969805, 2130969806};
    /**
     * Shares C1's unbroken rise from 2130969199 to 2130969244 and its skip of 2130969245. It ends
     * 2130969257, 2130969258, 2130969262, which is one value more than C1 has after 2130969254.
     */
    public static final int[] STYLEABLE_D1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673,
            2130968746, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968861, 2130968864,
            2130968865, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969066, 2130969096, 2130969191, 2130969199, 2130969200, 2130969201,
            2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209,
            2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241,
            2130969242, 2130969243, 2130969244, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969257, 2130969258, 2130969262};
    public static final int[] STYLEABLE_D4 = new int[]{2130969401, 2130969804};
    /**
     * Five values; its second, 16842970, is also the first entry of J4.
     */
    public static final int[] STYLEABLE_D7 = new int[]{16842752, 16842970, 2130969466, 2130969469, 2130969735};
    public static final int[] STYLEABLE_E1 = new int[]{2130968867, 2130969491};
    public static final int[] STYLEABLE_E4 = new int[]{2130969464, 2130969470};
    /**
     * Three values. The last two, 2130968662 and 2130968663, also sit side by side in P1, Y4 and
     * x2.
     */
    public static final int[] STYLEABLE_E7 = new int[]{16842964, 2130968662, 2130968663};
    /**
     * Follows C1 closely: the same first thirteen values, then 16843189 and 16843190 before
     * 16843551. Within the rise from 2130969199 it lacks 2130969217 and 2130969240 as well as
     * 2130969245.
     */
    public static final int[] STYLEABLE_F1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968628, 2130968629, 2130968671, 2130968672, 2130968673, 2130968746, 2130968860, 2130968864,
            2130968865, 2130968935, 2130968953, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052,
            2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060,
            2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969096, 2130969199, 2130969200,
            2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
            2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233,
            2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
            2130969252, 2130969253, 2130969254, 2130969257, 2130969262, 2130969433, 2130969434, 2130969480,
            2130969487, 2130969492, 2130969510, 2130969792, 2130969794};
    public static final int[] STYLEABLE_F3 = new int[]{16842804, 16844159, 2130969276};
    /**
     * Twelve values, starting with 16842948, the only value of F7. 2130969025 to 2130969029 form a
     * run of five.
     */
    public static final int[] STYLEABLE_F4 = new int[]{16842948, 16842987, 16842993, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029,
            2130969193, 2130969530, 2130969580, 2130969598};
    /**
     * One value, 16842948, which is also the first entry of C1, D1, F1, F4 and m2.
     */
    public static final int[] STYLEABLE_F7 = new int[]{16842948};
    public static final int[] STYLEABLE_G1 = new int[]{2130969182, 2130969612};
    public static final int[] STYLEABLE_G4 = new int[]{2130969145};
    public static final int[] STYLEABLE_G7 = new int[]{16842960, 16842994, 16842995};
    /**
     * Seven values: 16842931 (the only value of b), then 2130969194 to 2130969196, then
     * 2130969245, 2130969255 and 2130969256. Those last three are exactly the values C1 skips
     * between 2130969244 and 2130969257.
     */
    public static final int[] STYLEABLE_H1 = new int[]{16842931, 2130969194, 2130969195, 2130969196, 2130969245, 2130969255, 2130969256};
    public static final int[] STYLEABLE_H4 = new int[]{2130968681};
    /**
     * Eleven values. 2130968913 to 2130968922 run unbroken except for 2130968919, which a holds.
     */
    public static final int[] STYLEABLE_I1 = new int[]{2130968637, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920,
            2130968921, 2130968922, 2130969397};
    public static final int[] STYLEABLE_J1 = new int[]{2130968635, 2130968636, 2130968670, 2130968818, 2130968958, 2130969092, 2130969581, 2130969737};
    public static final int[] STYLEABLE_J3 = new int[]{2130968797, 2130969181};
    /**
     * Seventeen values, four of them in the lower band; 16843296 is also the first entry of t2.
     */
    public static final int[] STYLEABLE_J4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968799, 2130968859, 2130968931, 2130969094,
            2130969127, 2130969190, 2130969511, 2130969512, 2130969545, 2130969546, 2130969622, 2130969631,
            2130969813};
    /**
     * One value, 2130968976, which L1, P1, R, Y4, a, f4, k, v4 and x2 all include as well.
     */
    public static final int[] STYLEABLE_K1 = new int[]{2130968976};
    public static final int[] STYLEABLE_K3 = new int[]{2130969295, 2130969297, 2130969443, 2130969624, 2130969756};
    /**
     * Ten values covering 2130968886 to 2130968896 except 2130968891, which x2 holds.
     */
    public static final int[] STYLEABLE_K4 = new int[]{2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968892, 2130968893, 2130968894,
            2130968895, 2130968896};
    public static final int[] STYLEABLE_L1 = new int[]{2130968809, 2130968976, 2130969011, 2130969106, 2130969565, 2130969569};
    /**
     * Two consecutive values; Q1 holds just the first of them, 2130968674.
     */
    public static final int[] STYLEABLE_M1 = new int[]{2130968674, 2130968675};
    /**
     * Seventeen values. 2130969555 and 2130969558, the whole of y3, appear here as an adjacent
     * pair.
     */
    public static final int[] STYLEABLE_P1 = new int[]{16842766, 2130968662, 2130968663, 2130968688, 2130968976, 2130968990, 2130969023, 2130969024,
            2130969106, 2130969117, 2130969358, 2130969505, 2130969531, 2130969555, 2130969558, 2130969565,
            2130969802};
    public static final int[] STYLEABLE_Q = new int[]{16843065, 2130969105, 2130969139, 2130969400, 2130969561, 2130969563, 2130969782, 2130969785,
            2130969787};
    public static final int[] STYLEABLE_Q1 = new int[]{2130968674};
    /**
     * Six lower-band values. 16843156, 16843230 and 16843231 also appear in R3 in the same order.
     */
    public static final int[] STYLEABLE_Q3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Sixteen values: twelve in the lower band, then 2130969068, 2130969077, 2130969670 and
     * 2130969725, all four of which B also contains.
     */
    public static final int[] STYLEABLE_Q5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969068, 2130969077, 2130969670, 2130969725};
    public static final int[] STYLEABLE_R = new int[]{2130968662, 2130968976, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969108,
            2130969443, 2130969465, 2130969467, 2130969468};
    public static final int[] STYLEABLE_R2 = new int[]{2130968751, 2130969552, 2130969574};
    public static final int[] STYLEABLE_R3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968596, 2130968616, 2130968618, 2130968626, 2130968868,
            2130969125, 2130969126, 2130969452, 2130969562, 2130969776};
    public static final int[] STYLEABLE_S = new int[]{16843072, 2130969155};
    public static final int[] STYLEABLE_S1 = new int[]{2130969172, 2130969277};
    /**
     * Nine values; 16843052 to 16843057 form six consecutive lower-band entries.
     */
    public static final int[] STYLEABLE_S3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969504, 2130969617};
    /**
     * Six consecutive values, 2130969404 to 2130969409.
     */
    public static final int[] STYLEABLE_T3 = new int[]{2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409};
    public static final int[] STYLEABLE_U3 = new int[]{2130968628, 2130968629, 2130968953, 2130969432, 2130969434, 2130969480, 2130969508, 2130969509,
            2130969510, 2130969792};
    /**
     * Twenty-two values. The stretch 2130969311, 2130969312, 2130969313, 2130969465, 2130969467,
     * 2130969468, 2130969471 is exactly g2's content, in the same order.
     */
    public static final int[] STYLEABLE_V = new int[]{16843039, 16843040, 16843840, 2130968662, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968682, 2130968683, 2130968684, 2130969093, 2130969311, 2130969312, 2130969313,
            2130969465, 2130969467, 2130969468, 2130969471, 2130969555, 2130969558};
    /**
     * Seven consecutive values, 2130969069 to 2130969075.
     */
    public static final int[] STYLEABLE_V1 = new int[]{2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075};
    public static final int[] STYLEABLE_V2 = new int[]{16843277, 2130968925, 2130968926, 2130968927, 2130968928, 2130969449, 2130969517, 2130969838,
            2130969839, 2130969840};
    public static final int[] STYLEABLE_V3 = new int[]{2130969454, 2130969457};
    /**
     * Eleven values. It begins with the seven consecutive values 2130968875 to 2130968881, and s0
     * holds five of them, all but 2130968877 and 2130968880.
     */
    public static final int[] STYLEABLE_V4 = new int[]{2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130969555,
            2130969558, 2130969615, 2130969616};
    public static final int[] STYLEABLE_W1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969067, 2130969076, 2130969077, 2130969078,
            2130969799};
    public static final int[] STYLEABLE_W3 = new int[]{2130968632, 2130968911, 2130969191, 2130969410, 2130969433, 2130969566};
    /**
     * Twenty-two values: five in the lower band, then upper-band values including the run of five
     * from 2130969738 to 2130969742.
     */
    public static final int[] STYLEABLE_W4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969097, 2130969098, 2130969184, 2130969185,
            2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969746, 2130969747, 2130969748,
            2130969752, 2130969782, 2130969783, 2130969784, 2130969786};
    public static final int[] STYLEABLE_X1 = new int[]{16843017, 16843264, 2130969080};
    public static final int[] STYLEABLE_X3 = new int[]{2130968929, 2130969192};
    public static final int[] STYLEABLE_X4 = new int[]{2130969577, 2130969578, 2130969579};
    public static final int[] STYLEABLE_Y3 = new int[]{2130969666, 2130969667, 2130969668};
    public static final int[] STYLEABLE_Y4 = new int[]{16843039, 2130968617, 2130968630, 2130968659, 2130968662, 2130968663, 2130968976, 2130969354};
    public static final int[] STYLEABLE_Z3 = new int[]{16843093, 16843097, 16843173, 2130969310, 2130969555};
    /**
     * Twenty-nine values; 2130968869 to 2130968874 are six consecutive entries, and y7 contains
     * the same six.
     */
    public static final int[] STYLEABLE_a = new int[]{2130968653, 2130968660, 2130968661, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873,
            2130968874, 2130968919, 2130968940, 2130968941, 2130968976, 2130969100, 2130969107, 2130969113,
            2130969114, 2130969118, 2130969138, 2130969161, 2130969294, 2130969444, 2130969499, 2130969506,
            2130969507, 2130969623, 2130969627, 2130969755, 2130969768};
    /**
     * One value, 16842931, which is also the first entry of H1, o2 and v4.
     */
    public static final int[] STYLEABLE_b = new int[]{16842931};
    /**
     * Three values; c2 holds the first and last of them, without 16842960.
     */
    public static final int[] STYLEABLE_b2 = new int[]{16842755, 16842960, 16842961};
    /**
     * One value, 16843071, which also occurs in g6, s0 and z7, among others.
     */
    public static final int[] STYLEABLE_c = new int[]{16843071};
    public static final int[] STYLEABLE_c2 = new int[]{16842755, 16842961};
    /**
     * Length 0: a loop over it runs no iterations, and indexing it at any position, 0 included,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_d = new int[0];
    /**
     * Twelve values, all in the lower band, ending with the four consecutive values 16844048 to
     * 16844051.
     */
    public static final int[] STYLEABLE_d2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Six values; a contains five of them, all but 2130968806.
     */
    public static final int[] STYLEABLE_e = new int[]{2130968653, 2130968660, 2130968806, 2130969100, 2130969627, 2130969768};
    public static final int[] STYLEABLE_e2 = new int[]{16843173, 16844052};
    /**
     * Ten values; its four lower-band values, 16843191 to 16843194, also appear consecutively in
     * x2.
     */
    public static final int[] STYLEABLE_e3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969153, 2130969165, 2130969166, 2130969173,
            2130969174, 2130969178};
    public static final int[] STYLEABLE_e6 = new int[]{2130969720};
    public static final int[] STYLEABLE_f = new int[]{2130969000, 2130969144};
    public static final int[] STYLEABLE_f2 = new int[]{2130968627, 2130968685, 2130968706, 2130968883, 2130968910, 2130969133, 2130969134, 2130969135,
            2130969136, 2130969463, 2130969533, 2130969534, 2130969535, 2130969814};
    /**
     * Fourteen values. v4 shares many of them, including 2130968976, 2130969152, 2130969157,
     * 2130969158, 2130969164, 2130969178 and 2130969364.
     */
    public static final int[] STYLEABLE_f4 = new int[]{2130968662, 2130968976, 2130969151, 2130969152, 2130969157, 2130969158, 2130969162, 2130969163,
            2130969164, 2130969176, 2130969177, 2130969178, 2130969186, 2130969364};
    public static final int[] STYLEABLE_g = new int[]{16842994, 2130968715, 2130968716, 2130969283, 2130969284, 2130969439, 2130969568, 2130969572};
    public static final int[] STYLEABLE_g2 = new int[]{2130969311, 2130969312, 2130969313, 2130969465, 2130969467, 2130969468, 2130969471};
    /**
     * Starts with seven lower-band values, followed by long upper-band runs such as 2130968695 to
     * 2130968705 and 2130968897 to 2130968902. It ends on the three consecutive values 2130969628
     * to 2130969630.
     */
    public static final int[] STYLEABLE_g6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968695, 2130968696,
            2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704,
            2130968705, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968982,
            2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968992, 2130968993, 2130968994,
            2130968995, 2130968996, 2130968997, 2130968998, 2130969002, 2130969101, 2130969102, 2130969103,
            2130969104, 2130969109, 2130969110, 2130969111, 2130969112, 2130969475, 2130969476, 2130969477,
            2130969478, 2130969479, 2130969488, 2130969489, 2130969490, 2130969501, 2130969502, 2130969503,
            2130969555, 2130969558, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969628,
            2130969629, 2130969630};
    /**
     * Same six values, in the same order, as j5. The two are separate array objects, so == between
     * them is false while Arrays.equals returns true.
     */
    public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * Nineteen values. 16843551 to 16843560 run unbroken here, whereas i2 and k2 skip 16843552 and
     * 16843553.
     */
    public static final int[] STYLEABLE_h2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968912, 2130969087, 2130969433, 2130969435, 2130969790, 2130969792,
            2130969794};
    public static final int[] STYLEABLE_h5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969499};
    public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_i1 = new int[]{2130968752, 2130968772, 2130968773, 2130968774, 2130969552, 2130969573, 2130969574};
    /**
     * Twenty-one values. The first sixteen equal those of k2, and the last five, 2130969816 to
     * 2130969820, are each one higher than k2's 2130969815 to 2130969819 in the same position.
     */
    public static final int[] STYLEABLE_i2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968912, 2130969087, 2130969433, 2130969435, 2130969792, 2130969794, 2130969816,
            2130969817, 2130969818, 2130969819, 2130969820};
    public static final int[] STYLEABLE_i5 = new int[]{16842960, 2130968866};
    /**
     * Four values. 16843161 opens it and is also the whole of k5 and the second entry of i, and
     * 16843849 to 16843851 follow consecutively.
     */
    public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_j2 = new int[]{2130968912, 2130968953, 2130969087, 2130969180, 2130969435, 2130969480, 2130969482, 2130969483,
            2130969484, 2130969485, 2130969575, 2130969792};
    public static final int[] STYLEABLE_j5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130968976, 2130969001, 2130969273, 2130969274, 2130969613};
    public static final int[] STYLEABLE_k2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968912, 2130969087, 2130969433, 2130969435, 2130969792, 2130969794, 2130969815,
            2130969816, 2130969817, 2130969818, 2130969819};
    public static final int[] STYLEABLE_k5 = new int[]{16843161};
    public static final int[] STYLEABLE_l2 = new int[]{2130969087, 2130969435, 2130969436, 2130969437, 2130969453, 2130969455, 2130969456, 2130969796,
            2130969797, 2130969798, 2130969809, 2130969810, 2130969811};
    public static final int[] STYLEABLE_l5 = new int[]{2130968932};
    /**
     * Opens with 16842948 like C1 and follows the same rise from 2130969199, but within that rise
     * it lacks 2130969233 as well as 2130969245.
     */
    public static final int[] STYLEABLE_m2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968671, 2130968672, 2130968673, 2130968746, 2130968864, 2130968865, 2130969096, 2130969199,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
            2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969241, 2130969242, 2130969243, 2130969244, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969257, 2130969262, 2130969357,
            2130969361, 2130969399, 2130969403};
    public static final int[] STYLEABLE_m5 = new int[]{16843044, 16843045, 16843074, 2130969567, 2130969584, 2130969632, 2130969633, 2130969635,
            2130969743, 2130969744, 2130969745, 2130969781, 2130969788, 2130969789};
    public static final int[] STYLEABLE_n2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968941, 2130968946, 2130969363, 2130969564};
    public static final int[] STYLEABLE_n5 = new int[]{2130969803};
    /**
     * Four lower-band values; 16842996 and 16842997 also sit together in C1, D1, F1 and m2.
     */
    public static final int[] STYLEABLE_o2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_o5 = new int[]{16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_p2 = new int[]{2130969137, 2130969141};
    public static final int[] STYLEABLE_p3 = new int[]{16843237, 2130968728, 2130968753, 2130968755, 2130968756, 2130968757, 2130968758, 2130969531,
            2130969555, 2130969558, 2130969609, 2130969615, 2130969616};
    /**
     * Twenty-six values covering 2130969636 to 2130969663 except 2130969658 and 2130969660.
     */
    public static final int[] STYLEABLE_p5 = new int[]{2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643,
            2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651,
            2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969659, 2130969661,
            2130969662, 2130969663};
    public static final int[] STYLEABLE_q1 = new int[]{2130969140, 2130969142, 2130969143};
    public static final int[] STYLEABLE_q2 = new int[]{16843436, 16843437};
    /**
     * Three values. v3 holds the first and last, without 2130968743, and n5 holds only the last.
     */
    public static final int[] STYLEABLE_q3 = new int[]{2130968722, 2130968743, 2130969803};
    public static final int[] STYLEABLE_r0 = new int[]{2130968624};
    public static final int[] STYLEABLE_r1 = new int[]{2130968795, 2130968798};
    public static final int[] STYLEABLE_r2 = new int[]{2130968655, 2130968656, 2130968657, 2130968658};
    public static final int[] STYLEABLE_s0 = new int[]{16843071, 16843072, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731,
            2130968875, 2130968876, 2130968878, 2130968879, 2130968881};
    /**
     * Six consecutive values, 2130969316 to 2130969321.
     */
    public static final int[] STYLEABLE_s2 = new int[]{2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321};
    public static final int[] STYLEABLE_t = new int[]{2130969607, 2130969608, 2130969610, 2130969611};
    /**
     * Forty-two values. It starts with 16842804 like A and B, and near its end it carries the
     * adjacent pair 2130969555 and 2130969558 that makes up y3.
     */
    public static final int[] STYLEABLE_t0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968753, 2130968754,
            2130968758, 2130968759, 2130968761, 2130968762, 2130968763, 2130968765, 2130968766, 2130968767,
            2130968768, 2130968769, 2130968770, 2130968771, 2130968776, 2130968777, 2130968778, 2130968780,
            2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968990,
            2130969106, 2130969120, 2130969124, 2130969531, 2130969555, 2130969558, 2130969565, 2130969715,
            2130969730};
    public static final int[] STYLEABLE_t2 = new int[]{16843296, 2130969570, 2130969571};
    /**
     * Three consecutive values, 2130969259 to 2130969261.
     */
    public static final int[] STYLEABLE_u = new int[]{2130969259, 2130969260, 2130969261};
    public static final int[] STYLEABLE_u1 = new int[]{2130968796, 2130969344, 2130969553};
    public static final int[] STYLEABLE_u3 = new int[]{2130968942, 2130968944, 2130968945, 2130968947, 2130969188};
    public static final int[] STYLEABLE_u4 = new int[]{2130969099, 2130969160, 2130969365, 2130969465, 2130969471};
    public static final int[] STYLEABLE_u7 = new int[]{16842804, 2130968988, 2130968989};
    public static final int[] STYLEABLE_v3 = new int[]{2130968722, 2130969803};
    public static final int[] STYLEABLE_v4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968691, 2130968944, 2130968945, 2130968964,
            2130968976, 2130969099, 2130969152, 2130969154, 2130969156, 2130969157, 2130969158, 2130969159,
            2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171,
            2130969175, 2130969178, 2130969179, 2130969364, 2130969555, 2130969558, 2130969618, 2130969619,
            2130969620, 2130969621, 2130969777};
    public static final int[] STYLEABLE_w4 = new int[]{2130968794, 2130969664};
    /**
     * Twenty-one values. It contains 2130968891, the one gap in K4's run, and the four lower-band
     * values 16843191 to 16843194 that e3 also holds.
     */
    public static final int[] STYLEABLE_x2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968891,
            2130968976, 2130969118, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969531,
            2130969555, 2130969558, 2130969615, 2130969616};
    /**
     * Nineteen values; 2130969585 to 2130969589 run five in a row.
     */
    public static final int[] STYLEABLE_x4 = new int[]{2130968638, 2130968950, 2130968951, 2130968952, 2130969275, 2130969353, 2130969360, 2130969438,
            2130969447, 2130969459, 2130969532, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589,
            2130969778, 2130969779, 2130969780};
    public static final int[] STYLEABLE_y = new int[]{16843033, 2130969590, 2130969753, 2130969754};
    public static final int[] STYLEABLE_y1 = new int[]{2130968810, 2130968811, 2130968812, 2130968882, 2130969003, 2130969004, 2130969005, 2130969006,
            2130969007, 2130969008, 2130969009, 2130969010, 2130969017, 2130969079, 2130969359, 2130969542,
            2130969544, 2130969614, 2130969755, 2130969757, 2130969758, 2130969765, 2130969769};
    /**
     * Two values, 2130969555 and 2130969558, which recur as an adjacent pair in P1, V4, g6, p3,
     * t0, v4 and x2.
     */
    public static final int[] STYLEABLE_y3 = new int[]{2130969555, 2130969558};
    public static final int[] STYLEABLE_y4 = new int[]{16843126, 16843465, 2130969462};
    /**
     * Thirty values. It holds the same run from 2130968869 to 2130968874 as a, and it ends with
     * 2130969759 to 2130969764 in a row, then 2130969766 and 2130969767.
     */
    public static final int[] STYLEABLE_y7 = new int[]{16842927, 16843072, 2130968714, 2130968807, 2130968808, 2130968869, 2130968870, 2130968871,
            2130968872, 2130968873, 2130968874, 2130969294, 2130969296, 2130969355, 2130969364, 2130969441,
            2130969442, 2130969499, 2130969623, 2130969625, 2130969626, 2130969755, 2130969759, 2130969760,
            2130969761, 2130969762, 2130969763, 2130969764, 2130969766, 2130969767};
    public static final int[] STYLEABLE_z = new int[]{16843074, 2130969749, 2130969750, 2130969751};
    public static final int[] STYLEABLE_z1 = new int[]{2130969197, 2130969198};
    public static final int[] STYLEABLE_z4 = new int[]{2130969606};
    /**
     * Eight values, the last field of the class: seven lower-band values followed by 2130968662,
     * which is also in E7, P1 and R.
     */
    public static final int[] STYLEABLE_z7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662};
}
