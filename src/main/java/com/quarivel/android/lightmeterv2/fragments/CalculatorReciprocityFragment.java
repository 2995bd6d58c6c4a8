package com.quarivel.android.lightmeterv2.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarivel.android.lightmeterv2.R;
import com.quarivel.android.lightmeterv2.data.Exposure;
import com.quarivel.android.lightmeterv2.databinding.FragmentReciprocityCalculatorBinding;
import com.quarivel.android.lightmeterv2.models.EV;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.AnalyticsUtil;
import com.quarivel.android.lightmeterv2.util.DisplayUtil;
import com.quarivel.android.lightmeterv2.util.PreferenceUtil;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalculatorReciprocityFragment extends Fragment {
    FragmentReciprocityCalculatorBinding binding;

    List<ReciprocityFilm> films = new ArrayList<>();

    ReciprocityFilm currentFilm;
    Shutter currentShutter, calculatedShutter;
    double evDif;
    Dialog dialog;
    public CalculatorReciprocityFragment() {

        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "ADOX CMS 20 II";
            }

            // A flat half stop of extra exposure at or above the curve start, applied in EV space.
            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double EVo = EV.calc(1, 100, seconds);
                double EVc = EVo - (0.5);

                return new Shutter(Shutter.calcRaw(EVc, 100, 1));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "ADOX HR-50";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(0.5, 1.0 / 3.0),
                        new ReciprocityTier(1, 1.0 / 3.0),
                        new ReciprocityTier(2, 1.0 / 2.0),
                        new ReciprocityTier(4, 1.0 / 2.0),
                        new ReciprocityTier(8, 2.0 / 3.0),
                        new ReciprocityTier(15, 1),
                        new ReciprocityTier(30, 1.0 + 1.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "ADOX Scala 50";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(0.5, 1.0 / 3.0),
                        new ReciprocityTier(1, 1.0 / 3.0),
                        new ReciprocityTier(2, 1.0 / 2.0),
                        new ReciprocityTier(4, 1.0 / 2.0),
                        new ReciprocityTier(8, 2.0 / 3.0),
                        new ReciprocityTier(15, 1),
                        new ReciprocityTier(30, 1),
                };
            }


        });
        films.add(new TieredReciprocityFilm() {

            @Override
            public String getName() {
                return "ADOX Scala 160";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(1, 0.5),
                        new ReciprocityTier(8, 2.0 / 3.0),
                        new ReciprocityTier(10, 1),
                        new ReciprocityTier(100, 2)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "ADOX Silvermax";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(1, 0.5),
                        new ReciprocityTier(10, 1),
                };
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "AGFAPAN APX 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                // A power law on tenths of a second: 0.1 * (10T)^1.4307. At T = 1 s this gives
                // about 2.7 s.
                return new Shutter(0.1 * Math.pow(seconds.getValue() * 10, 1.430676558073393));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "AGFAPAN APX 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(0.1 * Math.pow(seconds.getValue() * 10, 1.430676558073393));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Arist Edu Ultra 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                // Multiplies T by a quadratic in log10 T. At T = 10 s the factor is 2 + 5 + 1 = 8,
                // so the result is 80 s.
                return new Shutter(T * (2 + (5 * Math.log(T) / Math.log(10)) + Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Arista Edu Ultra 200";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (3 + (4.5 * Math.log(T) / Math.log(10)) + 1.5 * Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Arista Edu Ultra 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (1.5 + (5.75 * Math.log(T) / Math.log(10)) + (-1.25) * Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Foma Fomapan 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (2 + (5 * Math.log(T) / Math.log(10)) + Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Foma Fomapan 200";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (3 + (4.5 * Math.log(T) / Math.log(10)) + 1.5 * Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Foma Fomapan 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (1.5 + (5.75 * Math.log(T) / Math.log(10)) - 1.25 * Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Astia 100f Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(120, 1.0 / 3.0),
                        new ReciprocityTier(240, 1.0 / 2.0),
                        new ReciprocityTier(480, 2.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Provia 100F Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(240, 1.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Pro 400H Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 2.0),
                        new ReciprocityTier(16, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Provia 400X Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(120, 1.0 / 2.0),
                        new ReciprocityTier(240, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Sensia 200";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(60, 2.0 / 3.0),
                        new ReciprocityTier(120, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome T64 Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(240, 1.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Velvia 50 Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(8, 1.0 / 2.0),
                        new ReciprocityTier(16, 2.0 / 3.0),
                        new ReciprocityTier(32, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Velvia 100 Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(120, 1.0 / 3.0),
                        new ReciprocityTier(240, 1.0 / 2.0),
                        new ReciprocityTier(480, 2.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujichrome Velvia 100F Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(120, 1.0 / 3.0),
                        new ReciprocityTier(240, 1.0 / 2.0),
                        new ReciprocityTier(480, 2.0 / 3.0)
                };
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor 64T";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                // An offset power fit. Near 4 s it gives about 4.9 s, and it becomes negative
                // below about 2 s, which is why it starts at 4 s.
                return new Shutter(-4.90285 + Math.pow(2.41482 * seconds.getValue(), 1.00416));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("4");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                // Math.floor drops fractions before the whole-second rounding in getValue. At T =
                // 10 s this gives floor(15.5) = 15.
                return new Shutter(Math.floor(T * (1 + 0.5537 * Math.log(T) / Math.log(10))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor C200";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(16, 2.0 / 3.0),
                        new ReciprocityTier(64, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor X-TRA 400";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(16, 2.0 / 3.0),
                        new ReciprocityTier(64, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor Nexia 400";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(16, 2.0 / 3.0),
                        new ReciprocityTier(64, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor Pro 160 C Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(32, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor Pro 160 NS Pro";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor Superia 200";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 1.0 / 3.0),
                        new ReciprocityTier(16, 2.0 / 3.0),
                        new ReciprocityTier(64, 1)
                };
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public String getName() {
                return "Fujicolor Superia 1600";
            }

            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(4, 2.0 / 3.0),
                        new ReciprocityTier(16, 1.5),
                        new ReciprocityTier(64, 2)
                };
            }
        });

        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Holga 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(T * (1.5 + (5.75 * Math.log(T) / Math.log(10)) - 1.25 * Math.pow(Math.log(T) / Math.log(10), 2)));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford SFX";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.43));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford Pan F+";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.33));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford Delta 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.26));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford Delta 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.41));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford Delta 3200";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.33));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford FP4+";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.26));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford HP5+";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.31));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford XP2";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.31));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford K100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.26));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Ilford K400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.30));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(0, 0.0),
                        new ReciprocityTier(5, 0.6),
                        new ReciprocityTier(10, 1.0),
                        new ReciprocityTier(15, 1.0),
                        new ReciprocityTier(20, 1.05),
                        new ReciprocityTier(25, 1.05),
                        new ReciprocityTier(30, 1.2),
                        new ReciprocityTier(35, 1.4),
                        new ReciprocityTier(40, 1.6),
                        new ReciprocityTier(45, 1.8),
                        new ReciprocityTier(50, 1.9)
                };
            }

            @Override
            public String getName() {
                return "Kentmore Pan 100";
            }
        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(0, 0.0),
                        new ReciprocityTier(5, 0.6),
                        new ReciprocityTier(10, 1.0),
                        new ReciprocityTier(15, 1.0),
                        new ReciprocityTier(20, 1.05),
                        new ReciprocityTier(25, 1.1),
                        new ReciprocityTier(30, 1.4),
                        new ReciprocityTier(35, 1.5),
                        new ReciprocityTier(40, 1.7),
                        new ReciprocityTier(45, 1.9),
                        new ReciprocityTier(50, 2.1)
                };
            }

            @Override
            public String getName() {
                return "Kentmore Pan 400";
            }
        });
        films.add(new SchwarzschildReciprocityFilm(0.95) {
            @Override
            public String getName() {
                return "Kodak Ektachrome 100";
            }

        });
        films.add(new TieredReciprocityFilm() {
            @Override
            public ReciprocityTier[] getTiers() {
                return new ReciprocityTier[]{
                        new ReciprocityTier(16, 0.4),
                        new ReciprocityTier(32, 0.4),
                        new ReciprocityTier(64, 0.85),
                        new ReciprocityTier(138, 0.85),
                        new ReciprocityTier(256, 1.15)
                };
            }

            @Override
            public String getName() {
                return "Kodak Ektar 100";
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Gold 200";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                return new Shutter(Math.pow(seconds.getValue(), 1.31));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Porta 160";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                // Uses the natural log, not log10. At T = 1 s the correction is -0.2 stop, which
                // shortens the exposure.
                double stops = 0.5167 * Math.log(T) - 0.2;
                double EVo = EV.calc(1, 100, seconds);

                return new Shutter(Shutter.calcRaw(EVo - stops, 100, 1));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Porta 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                double stops = 0.5167 * Math.log(T) - 0.2;
                double EVo = EV.calc(1, 100, seconds);

                return new Shutter(Shutter.calcRaw(EVo - stops, 100, 1));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Porta 800";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                double stops = 0.5167 * Math.log(T);
                double EVo = EV.calc(1, 100, seconds);

                return new Shutter(Shutter.calcRaw(EVo - stops, 100, 1));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1/2");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak T-Max 100";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                // At T = 10 s the factor is 4/3 + 1/6 = 1.5, so the result is 15 s.
                return new Shutter(Math.floor(T * (1.3333333333333333 + 0.16666666666666666 * Math.pow(Math.log(T) / Math.log(10), 2))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak T-Max 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(Math.floor(T * (1.3333333333333333 - (0.5 * Math.log(T) / Math.log(10)) + 0.6666666666666666 * Math.pow(Math.log(T) / Math.log(10), 2))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak T-Max 3200";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(Math.floor(T * (1.3333333333333333 - (1.0 * Math.log(T) / Math.log(10)) + 1.1666666666666667 * Math.pow(Math.log(T) / Math.log(10), 2))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Tri-X 320";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(Math.floor(T * (2 + (1.0 * Math.log(T) / Math.log(10)) + 2 * Math.pow(Math.log(T) / Math.log(10), 2))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new ReciprocityFilm() {
            @Override
            public String getName() {
                return "Kodak Tri-X 400";
            }

            @Override
            public Shutter calculateReciprocity(Shutter seconds) {
                double T = seconds.getValue();
                return new Shutter(Math.floor(T * (2 + (1.0 * Math.log(T) / Math.log(10)) + 2 * Math.pow(Math.log(T) / Math.log(10), 2))));
            }

            @Override
            public Shutter getCurveStart() {
                return new Shutter("1");
            }
        });
        films.add(new InterpolatedReciprocityFilm() {
            private final double[][] POINTS = new double[][]{
                    {1, 2},
                    {2, 5},
                    {3, 8},
                    {4, 12},
                    {5, 16},
                    {6, 21},
                    {7, 25},
                    {8, 30},
                    {9, 35},
                    {10, 40},
                    {11, 45},
                    {12, 51},
                    {13, 56},
                    {14, 62},
                    {15, 68},
                    {16, 74},
                    {17, 80},
                    {18, 86},
                    {19, 92},
                    {20, 99},
                    {21, 105},
                    {22, 112},
                    {23, 118},
                    {24, 125},
                    {25, 132},
                    {26, 139},
                    {27, 146},
                    {28, 153},
                    {29, 160},
                    {30, 167},
                    {31, 174},
                    {32, 182},
                    {33, 189},
                    {34, 197},
                    {35, 204},
                    {36, 212},
                    {37, 219},
                    {38, 227},
                    {39, 235},
                    {40, 243},
                    {41, 251},
                    {42, 259},
                    {43, 267},
                    {44, 275},
                    {45, 283},
                    {46, 291},
                    {47, 300},
                    {48, 308},
                    {49, 316},
                    {50, 325},
                    {51, 333},
                    {52, 342},
                    {53, 350},
                    {54, 359},
                    {55, 368},
                    {56, 376},
                    {57, 385},
                    {58, 394},
                    {59, 403},
                    {60, 412},
                    {61, 421},
                    {62, 430},
                    {63, 439},
                    {64, 448},
                    {65, 457},
                    {66, 466},
                    {67, 475},
                    {68, 484},
                    {69, 494},
                    {70, 503},
                    {71, 512},
                    {72, 522},
                    {73, 531},
                    {74, 541},
                    {75, 550},
                    {76, 560},
                    {77, 569},
                    {78, 579},
                    {79, 589},
                    {80, 598},
                    {81, 608},
                    {82, 618},
                    {83, 628},
                    {84, 638},
                    {85, 648},
                    {86, 658},
                    {87, 667},
                    {88, 677},
                    {89, 689},
                    {90, 698},
                    {91, 708},
                    {92, 718},
                    {93, 728},
                    {94, 738},
                    {95, 748},
                    {96, 759},
                    {97, 769},
                    {98, 779},
                    {99, 790},
                    {100, 800}
            };

            @Override
            double[][] getPoints() {
                return POINTS;
            }

            @Override
            public String getName() {
                return "Lomography Potsdam 100";
            }
        });
        films.add(new InterpolatedReciprocityFilm() {
            private final double[][] POINTS = new double[][]{
                    {1, 2},
                    {2, 5},
                    {3, 8},
                    {4, 12},
                    {5, 16},
                    {6, 21},
                    {7, 25},
                    {8, 30},
                    {9, 35},
                    {10, 40},
                    {11, 45},
                    {12, 51},
                    {13, 56},
                    {14, 62},
                    {15, 68},
                    {16, 74},
                    {17, 80},
                    {18, 86},
                    {19, 92},
                    {20, 99},
                    {21, 105},
                    {22, 112},
                    {23, 118},
                    {24, 125},
                    {25, 132},
                    {26, 139},
                    {27, 146},
                    {28, 153},
                    {29, 160},
                    {30, 167},
                    {31, 174},
                    {32, 182},
                    {33, 189},
                    {34, 197},
                    {35, 204},
                    {36, 212},
                    {37, 219},
                    {38, 227},
                    {39, 235},
                    {40, 243},
                    {41, 251},
                    {42, 259},
                    {43, 267},
                    {44, 275},
                    {45, 283},
                    {46, 291},
                    {47, 300},
                    {48, 308},
                    {49, 316},
                    {50, 325},
                    {51, 333},
                    {52, 342},
                    {53, 350},
                    {54, 359},
                    {55, 368},
                    {56, 376},
                    {57, 385},
                    {58, 394},
                    {59, 403},
                    {60, 412},
                    {61, 421},
                    {62, 430},
                    {63, 439},
                    {64, 448},
                    {65, 457},
                    {66, 466},
                    {67, 475},
                    {68, 484},
                    {69, 494},
                    {70, 503},
                    {71, 512},
                    {72, 522},
                    {73, 531},
                    {74, 541},
                    {75, 550},
                    {76, 560},
                    {77, 569},
                    {78, 579},
                    {79, 589},
                    {80, 598},
                    {81, 608},
                    {82, 618},
                    {83, 628},
                    {84, 638},
                    {85, 648},
                    {86, 658},
                    {87, 667},
                    {88, 677},
                    {89, 689},
                    {90, 698},
                    {91, 708},
                    {92, 718},
                    {93, 728},
                    {94, 738},
                    {95, 748},
                    {96, 759},
                    {97, 769},
                    {98, 779},
                    {99, 790},
                    {100, 800}
            };

            @Override
            double[][] getPoints() {
                return POINTS;
            }

            @Override
            public String getName() {
                return "Shanghai GP3 100";
            }
        });

        // The initial film is the first in insertion order. The list is only sorted later, in
        // onViewCreated.
        currentFilm = films.get(0);
        currentShutter = new Shutter("10");
        // Copies through the original string so the adjusted value starts equal to the metered one
        // with no correction.
        calculatedShutter = new Shutter(currentShutter.getOriginal());
        evDif = 0;
    }

    private static final class ReciprocityTier {
        double secs;
        double evCorrection;

        public ReciprocityTier(double secs, double evCorrection) {
            this.secs = secs;
            this.evCorrection = evCorrection;
        }

    }

    /**
     * Films order and compare by display name. equals uses the name alone, which is what lets
     * indexOf find the selected film in the picker list.
     */
    public static abstract class ReciprocityFilm implements Comparator<CalculatorReciprocityFragment.ReciprocityFilm>, Comparable<ReciprocityFilm> {
        public abstract String getName();

        public abstract Shutter calculateReciprocity(Shutter seconds);

        public abstract Shutter getCurveStart();

        /**
         * Exposures shorter than the curve start are returned as they are. At or above it a
         * corrected time from one second on is rounded to whole seconds and rebuilt from a string;
         * a shorter one is kept as calculated.
         */
        public Shutter getValue(Shutter value) {
            if (value.getValue() < getCurveStart().getValue()) {
                return value;
            }
            Shutter corrected = calculateReciprocity(value);
            if (corrected.getValue() < 1) {
                return corrected;
            } else {
                double rounded = Math.round(corrected.getValue());
                return new Shutter((int) rounded + "");
            }
        }

        @Override
        public String toString() {
            return getName();
        }

        /**
         * A null sorts after any film.
         */
        @Override
        public int compare(ReciprocityFilm reciprocityFilm, ReciprocityFilm t1) {
            if (reciprocityFilm == null) {
                return 1;
            } else if (t1 == null) {
                return -1;
            } else {
                return reciprocityFilm.getName().compareTo(t1.getName());
            }
        }

        @Override
        public int compareTo(ReciprocityFilm reciprocityFilm) {
            if (reciprocityFilm == null) {
                return 1;
            } else {
                return getName().compareTo(reciprocityFilm.getName());
            }
        }

        /**
         * hashCode is not overridden, so equal films can still hash differently.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ReciprocityFilm)) {
                return false;
            }

            ReciprocityFilm film = (ReciprocityFilm) obj;
            return TextUtils.equals(film.getName(), getName());
        }
    }

    public static abstract class SchwarzschildReciprocityFilm extends ReciprocityFilm {
        double schwarzschildExponent;

        /**
         * Shared by every instance. Callers get this same object back, so it must not be changed.
         */
        static Shutter baseCurveStart = new Shutter("1");

        public SchwarzschildReciprocityFilm(double schwarzschildExponent) {
            this.schwarzschildExponent = schwarzschildExponent;
        }

        /**
         * Schwarzschild-style curve offset by one second: (T + 1)^(1/p) - 1. With p = 0.95 and T =
         * 10 this gives about 11.5 s.
         */
        @Override
        public Shutter calculateReciprocity(Shutter seconds) {
            double T = seconds.value;
            return new Shutter(Math.pow(T + 1, 1.0 / schwarzschildExponent) - 1.0);
        }

        @Override
        public Shutter getCurveStart() {
            return baseCurveStart;
        }

    }

    public static abstract class TieredReciprocityFilm extends ReciprocityFilm {

        /**
         * The curve start is the shortest speed so tiered films always reach calculateReciprocity,
         * where the tiers alone decide whether a correction applies.
         */
        private static Shutter baseCurveStart = new Shutter("1/8000");

        public abstract ReciprocityTier[] getTiers();

        /**
         * Takes the correction of the last tier in array order whose threshold the exposure
         * reaches, not the largest one. The tiers must be listed in ascending seconds, or a later
         * smaller threshold overrides a bigger one.
         */
        @Override
        public Shutter calculateReciprocity(Shutter seconds) {
            ReciprocityTier[] tiers = this.getTiers();

            // Below the first tier no correction applies and the result equals the input apart
            // from EV rounding.
            double stops = 0.0;
            for (ReciprocityTier tier : tiers) {
                if (seconds.getValue() >= tier.secs) {
                    stops = tier.evCorrection;
                }
            }

            // The correction is applied in EV space at fixed f/1 and ISO 100, so only the shutter
            // changes. One stop less EV doubles the time, for example 8 s with 2/3 stop becomes
            // about 12.7 s.
            double EVo = EV.calc(1, 100, seconds);
            double EVc = EVo - stops;

            return new Shutter(Shutter.calcRaw(EVc, 100, 1));
        }

        @Override
        public Shutter getCurveStart() {
            return baseCurveStart;
        }
    }

    public static abstract class InterpolatedReciprocityFilm extends ReciprocityFilm {
        abstract double[][] getPoints();
        protected double[][] points;

        /**
         * Log-log linear interpolation over the film's [metered, compensated] table; outside the
         * table the end segment is extended. Example with points {10,40} and {11,45} at 10.5 s: ln
         * 40 + (ln 45 - ln 40) * (ln 10.5 - ln 10) / (ln 11 - ln 10) gives about 42.5 s.
         */
        @Override
        public Shutter calculateReciprocity(Shutter seconds) {
            points = getPoints();
            // At least two rows are needed so a bracketing pair always exists; only the first
            // row's width is checked.
            if (points == null || points.length < 2 || points[0].length != 2) {
                throw new IllegalArgumentException("Points array must contain at least two [metered, compensated] pairs");
            }
            // Sort points by metered exposure (ascending)
            Arrays.sort(points, Comparator.comparingDouble(a -> a[0]));

            // Values at or below zero return unchanged, since Math.log of them would give NaN or
            // -Infinity.
            double metered = seconds.value;

            if (seconds.value <= 0) {
                return seconds;
            }

            // Find bracketing indices
            int i = 0;
            // Stops at the last row whose metered value is at or below the input, so i is the
            // lower bracket. Below the first row i stays 0, which extrapolates the first segment
            // downward; at or above the last row i stays at the last segment, which is extended
            // upward.
            while (i < points.length - 2 && points[i + 1][0] <= metered) {
                i++;
            }
            int j = i + 1;

            // Set up log-log linear interpolation
            double lnM1 = Math.log(points[i][0]);
            double lnM2 = Math.log(points[j][0]);
            double lnA1 = Math.log(points[i][1]);
            double lnA2 = Math.log(points[j][1]);
            double lnMeter = Math.log(metered);

            double lnAdjusted;
            if (points[i][0] == points[j][0]) {
                // Handles repeated metered points (vertical line)
                lnAdjusted = lnA1;
            } else {
                lnAdjusted = lnA1 + (lnA2 - lnA1) * ((lnMeter - lnM1) / (lnM2 - lnM1));
            }
            return new Shutter(Math.exp(lnAdjusted));
        }

        @Override
        public Shutter getCurveStart() {
            return new Shutter("1");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Clears views the container still holds before inflating, so layouts from an earlier
        // fragment do not stay stacked underneath.
        if (parent != null) {
            parent.removeAllViews();
            parent.clearDisappearingChildren();
        }
        binding = FragmentReciprocityCalculatorBinding.inflate(inflater, parent, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sorting by name runs on every view creation. It happens before the picker's indexOf
        // lookups, so the dialog order matches the sorted names.
        Collections.sort(films);

        binding.valueTime.setOnClickListener(onClickListener);
        binding.valueFilm.setOnClickListener(onClickListener);

        Shutter shutter = PreferenceUtil.getShutter(getActivity(), getTag());
        String film = PreferenceUtil.getFilm(getActivity(), getTag());

        currentShutter = shutter;

        // If the saved name matches no film, the film set in the constructor stays selected.
        for (ReciprocityFilm rFilm : films) {
            if (rFilm.getName().equals(film)) {
                currentFilm = rFilm;
                break;
            }
        }

        // This shows the saved shutter until calculateReciprocity below overwrites it. An exposure
        // passed in the arguments then replaces only the metered value.
        calculatedShutter = currentShutter;

        if (getArguments() != null) {
            Exposure exposure = getArguments().getParcelable("value_exposure");
            if (exposure != null) {
                currentShutter = new Shutter(exposure.getShutter());
            }
        }

        if (binding.timerButton != null) {
            if (!PreferenceUtil.showExposureTimer(getActivity())) {
                binding.timerButton.setVisibility(View.GONE);
            }

            binding.timerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent timer = new Intent(AlarmClock.ACTION_SET_TIMER);
                    String message = getString(R.string.timer_exposure_timer, calculatedShutter.humanReadable);
                    // The timer length is truncated to whole seconds. Results under one second
                    // give a length of 0.
                    timer.putExtra(AlarmClock.EXTRA_MESSAGE, message)
                            .putExtra(AlarmClock.EXTRA_LENGTH, (int) calculatedShutter.getValue())
                            .putExtra(AlarmClock.EXTRA_SKIP_UI, false);

                    if (timer.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(timer);
                    } else {
                        Log.d("ImplicitIntents", "Can't handle this intent!");
                    }

                }
            });
        }

        calculateReciprocity();
    }

    private void calculateReciprocity() {
        // Both shutters are converted to EV at the same fixed aperture and ISO, so evDif counts
        // the stops of added exposure. 10 s to 20 s gives 1.0.
        calculatedShutter = currentFilm.getValue(currentShutter);

        evDif = (EV.calc(1, 100, currentShutter)) - EV.calc(1, 100, calculatedShutter);

        updateValues();
    }

    private void updateValues() {
        binding.valueFilm.setText(currentFilm.getName());
        binding.valueTime.setText(currentShutter.getHumanReadable());
        binding.valueAdjusted.setText(calculatedShutter.getHumanReadable());
        binding.valueStops.setText(DisplayUtil.roundToOneOrZeroDecimal(evDif));
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final List items;
            int current;

            // Any view other than the time field opens the film list.
            if (v.getId() != R.id.value_time) {
                items = films;
                current = items.indexOf(currentFilm);
            } else {
                items = ValueListManager.getInstance().getShuttersBounded();
                current = items.indexOf(currentShutter);
            }
            // A value not found in the list, such as a custom shutter, preselects the first entry.
            if (current < 0) {
                current = 0;
            }

            String[] strings = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                strings[i] = items.get(i).toString();
            }

            // need to check here that activity is not null
            // in case activity is destroyed while view is being clicked
            if (getActivity() == null) {
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setSingleChoiceItems(strings, current, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Clamps the clicked index to the list. An empty list gives -1, which is then
                    // reset to 0.
                    int which = Math.min(i, items.size() - 1);
                    if (which == -1) {
                        which = 0;
                    }
                    switch (v.getId()) {
                        case R.id.value_time:
                            currentShutter = (Shutter) items.get(which);
                            PreferenceUtil.setShutter(getActivity(), getTag(), currentShutter);
                            AnalyticsUtil.trackEvent(getActivity(), "Set Reciprocity Value Shutter: " + android.R.attr.tag);
                            break;
                        case R.id.value_film:
                            currentFilm = (ReciprocityFilm) items.get(which);
                            PreferenceUtil.setFilm(getActivity(), getTag(), currentFilm.getName());
                            AnalyticsUtil.trackEvent(getActivity(), "Set Reciprocity Film: " + android.R.attr.tag);
                            break;
                    }
                    dialogInterface.dismiss();
                    calculateReciprocity();
                }
            });

            dialog = builder.show();
            try {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // getActivity() is not null-checked here, unlike in the click handler.
        getActivity().setTitle(getString(R.string.section_reciprocity_calculator));

        // Resets the shared value lists each time the screen resumes, before the shutter picker
        // next reads getShuttersBounded.
        ValueListManager.getInstance().resetValues();

    }
}
