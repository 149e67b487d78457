/*
 * Runs a tile-memory game on a grid of fifteen image buttons. Each round, twelve distinct tiles
 * light up at random after a one-second pause, go dark again a second later, and the player must
 * tap exactly those tiles. Control moves through chained one-second CountDownTimers, from iniciar
 * to seleccionar to escuchar to the click handlers, and a finished round goes through bien and
 * tiempo2 back to iniciar. All steps share the per-tile mark and access arrays, the round
 * counters, and the permisoParaFluir gate, which ganar and perder close and repetirDesDeCero
 * reopens. Fifteen finished rounds win and any wrong tap loses; both outcomes end in a dialog that
 * offers to restart or exit, and a win also shows an interstitial ad if one has loaded.
 */
package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * All game state lives in instance fields that the timers, click listeners and dialogs read and
 * write; CountDownTimer callbacks and view listeners both run on the main thread here, so these
 * fields are never touched concurrently.
 */
public class n10 extends AppCompatActivity {

    MediaPlayer sigunete_nivel;
    /**
     * There are four separate pools, each created with room for one stream, so one kind of effect
     * never stops another kind; a second play on the same pool can replace that pool's earlier
     * stream.
     */
    SoundPool sonido_mostrar, sonido_click, sonido_bien, sonido_negativo;
    /**
     * bien sets this label to "OK!", and tiempo2 clears it one second later; repetirDesDeCero also
     * clears it.
     */
    TextView ok;



    /**
     * These sample ids are returned by load in onCreate, and each is valid only in the pool that
     * loaded it, so idSonidoClick must be played on sonido_click, and so on.
     */
    int idSonidoMostrar;
    int idSonidoClick;
    int idSonidoBien;
    int idSonidoNegtivo;
    /**
     * The number of tiles sizes the three arrays below, so it must be declared before them,
     * because field initializers run in textual order. It must also match the fifteen button ids
     * bound in onCreate and the fifteen switch cases in seleccionar.
     */
    int i_global = 15;
    /**
     * Raised together with numeroParaGanar each time a round is finished, and set back to 0 by
     * repetirDesDeCero.
     */
    int indic = 0;
    /**
     * Counts correct taps in the current round; when it reaches numPaMostrarBien the round ends
     * and the count returns to 0.
     */
    int indicCorecto = 0;
    /**
     * An entry is 1 if seleccionar lit that tile this round and 0 otherwise;
     * DeseleccionarLosBotones clears all of them after a round, a win or a loss.
     */
    int[] boton_seleccionado = new int[i_global];
    /**
     * An entry is 1 while a tap on that tile may count. A correct tap sets its own entry to 0, and
     * bien closes every entry between rounds.
     */
    int[] accesoAlBoton = new int[i_global];
    /**
     * Index i holds the view bound to the (i+1)th button id in onCreate; seleccionar maps a drawn
     * value v to b[v-1].
     */
    ImageButton[] b = new ImageButton[i_global];
    /**
     * Tiles lit per round. It must stay between 1 and i_global, because seleccionar draws this
     * many values without replacement from a list of i_global values, and rand.nextInt on an
     * emptied list throws IllegalArgumentException.
     */
    int numPaMostrarBien = 12;
    /**
     * Rounds finished in the current game, compared with resultadoParaGanar after every correct
     * tap.
     */
    int numeroParaGanar = 0;
    /**
     * Rounds needed to win: 15 rounds of 12 taps each, so 180 correct taps with no wrong one in
     * between.
     */
    int resultadoParaGanar = 15;
    /**
     * mostrarSolo gives every tile this background while tiles are hidden, both at round start and
     * when the pattern is covered again.
     */
    int direccionImg1 = R.drawable.b7_1;
    /**
     * The background of a lit tile, and of a tile the player has tapped correctly.
     */
    int direccionImg2 = R.drawable.b7_2;
    int idSiguenteNivel = R.raw.sigunete_nivel;
    /**
     * Every play call checks this value first; only 1 lets a sound play.
     */
    int estadoSonido = 1; //1 activado 0 descactivado
    /**
     * The gate for iniciar. ganar and perder set it to 0 so that a round already scheduled by
     * tiempo2 does nothing, and repetirDesDeCero sets it back to 1 just before restarting.
     */
    int permisoParaFluir = 1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;
    // Anuncio interstitial
    private InterstitialAd interstitial;

    /**
     * Loads the four sounds, binds the fifteen buttons and the label, resets the per-tile arrays,
     * then starts the first round. The buttons must be bound before iniciar, because mostrarSolo
     * sets a background on every b[i] straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n1);



        // SoundPool.load works in the background and returns the sample id at once, so a play call
        // made before loading ends may stay silent.
        sonido_click = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);         //para el sonido del click
        idSonidoClick = sonido_click.load(this, R.raw.sonido_click, 1);
        sonido_bien = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoBien = sonido_bien.load(this, R.raw.sonido_bien, 1);        //para el sonido positivo
        sonido_negativo = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoNegtivo = sonido_negativo.load(this, R.raw.sonido_negativo, 1);  //para el sonido negativo
        sonido_mostrar = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        idSonidoMostrar = sonido_mostrar.load(this, R.raw.sonido_mostrar, 1); //para el sonido de mostrar num



        b[0] = findViewById(R.id.imageButton);
        b[1] = findViewById(R.id.imageButton2);
        b[2] = findViewById(R.id.imageButton3);
        b[3] = findViewById(R.id.imageButton4);
        b[4] = findViewById(R.id.imageButton5);
        b[5] = findViewById(R.id.imageButton6);
        b[6] = findViewById(R.id.imageButton7);
        b[7] = findViewById(R.id.imageButton8);
        b[8] = findViewById(R.id.imageButton9);
        b[9] = findViewById(R.id.imageButton10);
        b[10] = findViewById(R.id.imageButton11);
        b[11] = findViewById(R.id.imageButton12);
        b[12] = findViewById(R.id.imageButton13);
        b[13] = findViewById(R.id.imageButton14);
        b[14] = findViewById(R.id.imageButton15);
        ok = findViewById(R.id.ok);

        // Java int arrays already start at 0; this loop writes that state explicitly before the
        // first round.
        int i;
        for (i = 0; i < i_global; i++) {
            boton_seleccionado[i] = 0;                                       //poner todos los botopnes seleccionados a 0
        }
        // Access starts open, but no tap can reach these flags until
        // imprimirImagenesAnteriroesYEscucharLosClicks installs the listeners about two seconds
        // later.
        for (i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 1;
        }


        // iniciar only paints the tiles and schedules a timer, so publicidad runs right after it
        // and the ad request loads while the first pattern is on its way.
        iniciar();
        publicidad();
    }

    /**
     * After the default back handling, the whole process ends rather than only this activity, and
     * any pending round timers end with it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        System.runFinalization();
        System.exit(0);
    }

    /**
     * Frees the four pools; the sample ids stored in the fields cannot be played after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }

    /**
     * Requests one interstitial when the activity is created; startPublicidad later shows it only
     * if this load has finished.
     */
    void publicidad() {
        //Intersticial
        AdRequest adRequest = new AdRequest.Builder().build();

        // Prepare el intersticial al configurar
        interstitial = new InterstitialAd(this);
        // The ad unit id comes from the app's string resources.
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);

        // The listener's onAdLoaded does nothing, so readiness is checked later by calling
        // isLoaded in startPublicidad.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

    }

    /**
     * Shows the interstitial only if it has loaded; otherwise the call does nothing and nothing
     * retries here.
     */
    void startPublicidad() {

        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Starts each round. While the gate is 1, it paints every tile with the hidden face and
     * schedules seleccionar one second later; while the gate is 0, it does nothing.
     */
    private void iniciar() {
        if (permisoParaFluir == 1) {
            mostrarSolo();
            tiempo();
        }

    }

    /**
     * Paints every tile with direccionImg1; the same call starts a round and hides a pattern after
     * it has been shown.
     */
    void mostrarSolo() {
        for (int i = 0; i < i_global; i++) {
            b[i].setBackgroundResource(direccionImg1);
        }
    }

    /**
     * A one-shot timer: onTick is empty, so the only effect is onFinish, which calls seleccionar
     * about one second after iniciar.
     */
    private void tiempo() {
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                seleccionar();
            }
        }.start();
    }

    /**
     * Lights numPaMostrarBien distinct tiles at random and marks them. It fills a list with 1..15
     * and, on each of 12 passes, removes a random position; the value v removed lights b[v-1]. For
     * example, the first draw is nextInt(15); if it returns 4, the value 5 is removed and b[4]
     * lights. The next draw is nextInt(14), and so on, until three values remain unused and their
     * tiles stay dark.
     */
    void seleccionar() {
        int size = i_global;
        ArrayList<Integer> list = new ArrayList<Integer>(size);
        int i;
        for (i = 1; i <= size; i++) {
            list.add(i);
        }

        Random rand = new Random();
        for (i = numPaMostrarBien; i > 0; i--) {
            int index = rand.nextInt(list.size());
            // Because index is an int, list.remove removes by position and returns the stored
            // Integer, which the switch unboxes. Removing it means no value is drawn twice, so
            // exactly twelve tiles are marked and twelve correct taps are reachable.
            switch (list.remove(index)) {
                case 1:
                    b[0].setBackgroundResource(direccionImg2);
                    boton_seleccionado[0] = 1;
                    break;
                case 2:
                    b[1].setBackgroundResource(direccionImg2);
                    boton_seleccionado[1] = 1;
                    break;
                case 3:
                    b[2].setBackgroundResource(direccionImg2);
                    boton_seleccionado[2] = 1;
                    break;
                case 4:
                    b[3].setBackgroundResource(direccionImg2);
                    boton_seleccionado[3] = 1;
                    break;
                case 5:
                    b[4].setBackgroundResource(direccionImg2);
                    boton_seleccionado[4] = 1;
                    break;
                case 6:
                    b[5].setBackgroundResource(direccionImg2);
                    boton_seleccionado[5] = 1;
                    break;
                case 7:
                    b[6].setBackgroundResource(direccionImg2);
                    boton_seleccionado[6] = 1;
                    break;
                case 8:
                    b[7].setBackgroundResource(direccionImg2);
                    boton_seleccionado[7] = 1;
                    break;
                case 9:
                    b[8].setBackgroundResource(direccionImg2);
                    boton_seleccionado[8] = 1;
                    break;
                case 10:
                    b[9].setBackgroundResource(direccionImg2);
                    boton_seleccionado[9] = 1;
                    break;
                case 11:
                    b[10].setBackgroundResource(direccionImg2);
                    boton_seleccionado[10] = 1;
                    break;
                case 12:
                    b[11].setBackgroundResource(direccionImg2);
                    boton_seleccionado[11] = 1;
                    break;
                case 13:
                    b[12].setBackgroundResource(direccionImg2);
                    boton_seleccionado[12] = 1;
                    break;
                case 14:
                    b[13].setBackgroundResource(direccionImg2);
                    boton_seleccionado[13] = 1;
                    break;
                case 15:
                    b[14].setBackgroundResource(direccionImg2);
                    boton_seleccionado[14] = 1;
                    break;
            }


        }
        // The show sound plays once, after all the lit tiles are painted.
        if (estadoSonido == 1) {
            sonido_mostrar.play(idSonidoMostrar, 1, 1, 1, 0, 1);      //Reproducir efecto de sonido
        }
        // The pattern stays visible for escuchar's one-second timer before it is hidden.
        escuchar();
    }

    /**
     * Waits about one second while the pattern shows, then hides it and starts accepting taps.
     */
    private void escuchar() {
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }


    /**
     * Hides the pattern, opens every access flag and installs a listener on each tile.
     * setOnClickListener replaces a view's earlier listener, so every round leaves one listener
     * per tile. Before the first call, tiles have no listener, so taps during the first show do
     * nothing.
     */
    void imprimirImagenesAnteriroesYEscucharLosClicks() {
        mostrarSolo();
        // The flags must be reopened here because bien closed them all at the end of the last
        // round. The marks from seleccionar stay set, so the listeners can tell lit tiles from
        // dark ones.
        ActivarAcesoAlosBotones();


        // Every handler from here on follows the same steps with its own index. A tap on a closed
        // tile is ignored. A tap on a marked tile shows it lit, closes it and counts toward the
        // round. A tap on an unmarked tile loses the game.
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (accesoAlBoton[0] == 1) {
                    if (boton_seleccionado[0] == 1) {
                        b[0].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        // Closing the tile's own flag before counting means repeat taps on the
                        // same lit tile are ignored; without it, tapping one tile twelve times
                        // would finish a round.
                        accesoAlBoton[0] = 0;
                        indicCorecto++;
                        // For example, with twelve lit tiles, the twelfth distinct correct tap
                        // takes indicCorecto from 11 to 12, which ends the round and resets the
                        // count for the next one.
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;


                            // bien runs before numeroParaGanar is raised, so on the last round it
                            // has already scheduled tiempo2. ganar then closes the gate, and the
                            // iniciar that timer calls does nothing.
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        // This check runs after every correct tap but can only pass right after a
                        // round ends. On the fifteenth round, numeroParaGanar goes from 14 to 15,
                        // ganar opens the win dialog, and the counter returns to 0.
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        // For a tile that was not lit, the losing face is painted first; perder
                        // then opens its dialog and clears every mark, and the negative sound
                        // follows.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        // The same steps as the handler for b[0], with index 1 throughout; the flag, the mark and
        // the button must all use the same index, or a tap on one tile would change another tile's
        // state.
        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[1] == 1) {
                    if (boton_seleccionado[1] == 1) {
                        b[1].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[1] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[2] == 1) {
                    if (boton_seleccionado[2] == 1) {
                        b[2].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[2] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[3] == 1) {
                    if (boton_seleccionado[3] == 1) {
                        b[3].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[3] = 0;
                        indicCorecto++;

                        // Counts here run across the whole round, not per tile, so the round ends
                        // on any twelfth correct tap, whichever tiles were tapped before it.
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[4] == 1) {
                    if (boton_seleccionado[4] == 1) {
                        b[4].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[4] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[5] == 1) {
                    if (boton_seleccionado[5] == 1) {
                        b[5].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[5] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[6] == 1) {
                    if (boton_seleccionado[6] == 1) {
                        b[6].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[6] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[7] == 1) {
                    if (boton_seleccionado[7] == 1) {
                        b[7].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[7] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[8] == 1) {
                    if (boton_seleccionado[8] == 1) {
                        b[8].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[8] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        // perder clears the marks but not the access flags, so the flags stay as
                        // they were when the wrong tap happened.
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[9] == 1) {
                    if (boton_seleccionado[9] == 1) {
                        b[9].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[9] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[10] == 1) {
                    if (boton_seleccionado[10] == 1) {
                        b[10].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[10] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[11] == 1) {
                    if (boton_seleccionado[11] == 1) {
                        b[11].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[11] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[12] == 1) {
                    if (boton_seleccionado[12] == 1) {
                        b[12].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[12] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[13] == 1) {
                    if (boton_seleccionado[13] == 1) {
                        b[13].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[13] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });
        // The last handler; index 14 belongs to the value 15 drawn in seleccionar.
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accesoAlBoton[14] == 1) {
                    if (boton_seleccionado[14] == 1) {
                        b[14].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1, 1, 1, 0, 1);
                        }
                        accesoAlBoton[14] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;
                        }
                        if (numeroParaGanar == resultadoParaGanar) {

                            ganar();
                            numeroParaGanar = 0;
                        }

                    } else {
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1, 1, 1, 0, 1);
                        }
                    }
                }

            }
        });


    }

    /**
     * Ends a won game. It closes the gate, shows a dialog that cannot be cancelled, clears the
     * marks and shows the interstitial if it has loaded. The dialog's Close button ends the
     * process, and Play again calls repetirDesDeCero.
     */
    void ganar() {
        // The gate is closed first, so the iniciar that bien's tiempo2 calls one second later does
        // nothing while the dialog is open.
        permisoParaFluir = 0;

        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(n10.this);
        dialogo1.setTitle(getString(R.string.tienes_buena_memoria));

        dialogo1.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                System.runFinalization();
                System.exit(0);
            }
        });

        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {

                repetirDesDeCero();
            }
        });
        // Because the dialog cannot be cancelled, Back and outside touches do not dismiss it, and
        // the player must choose one of the two buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();

        // The access flags were already closed by bien in the same tap, so only the marks need
        // clearing here.
        DeseleccionarLosBotones();
        startPublicidad();
    }

    /**
     * Ends a lost game the same way ganar does, except that no ad is shown and the buttons are
     * swapped: here the positive button restarts and the negative one ends the process.
     */
    void perder() {
        permisoParaFluir = 0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(n10.this);
        dialogo1.setTitle("You have not won");

        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                System.runFinalization();
                System.exit(0);

            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
    }

    /**
     * Finishes a round: it shows the label and plays the good sound, blanks every tile, clears the
     * marks and closes every access flag so taps during the pause are ignored, then schedules the
     * next round through tiempo2.
     */
    void bien() {
        ok.setText("OK!");
        if (estadoSonido == 1) {
            sonido_bien.play(idSonidoBien, 1, 1, 1, 0, 1);
        }
        VolverTodosLosBotonesInvisibles();

        DeseleccionarLosBotones();
        DesactivarTodosLosAcesosALosBotones();
        tiempo2();
    }

    /**
     * Keeps the timer in temporizador2 so that a restart can cancel it. After about one second it
     * clears the label and calls iniciar, which starts the next round only while the gate is 1.
     */
    private void tiempo2() {
        temporizador2 = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ok.setText("");
                iniciar();
            }
        }.start();
    }

    /**
     * Gives every tile the invisible drawable for the pause between rounds; iniciar repaints them
     * with the hidden face.
     */
    void VolverTodosLosBotonesInvisibles() {
        for (int i = 0; i < i_global; i++) {
            b[i].setBackgroundResource(R.drawable.invisible);
        }
    }

    /**
     * Opens every tile for taps. It is called only once a pattern has been hidden.
     */
    void ActivarAcesoAlosBotones() {
        for (int i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 1;
        }
    }

    /**
     * Closes every tile, so each listener ignores taps until ActivarAcesoAlosBotones runs again.
     */
    void DesactivarTodosLosAcesosALosBotones() {
        for (int i = 0; i < i_global; i++) {
            accesoAlBoton[i] = 0;
        }
    }

    /**
     * Clears every mark; a tap on any tile then counts as wrong until seleccionar marks a new
     * pattern.
     */
    void DeseleccionarLosBotones() {
        for (int i = 0; i < i_global; i++) {
            boton_seleccionado[i] = 0;
        }
    }

    /**
     * Full restart from either dialog. It resets the round and win counters and the marks, and
     * reopens the round gate. Access flags are closed here and reopened by ActivarAcesoAlosBotones
     * once the new pattern has been shown and hidden.
     */
    void repetirDesDeCero() {
        numeroParaGanar = 0;
        indic = 0;
        indicCorecto = 0;
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if (temporizador2 != null) temporizador2.cancel();
        // The label is cleared here because a restart can come during the one-second pause, when
        // the cancelled tiempo2 would otherwise have cleared it.
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // The gate must be reopened before iniciar, which does nothing while it is 0.
        permisoParaFluir = 1;
        iniciar();
    }

}
