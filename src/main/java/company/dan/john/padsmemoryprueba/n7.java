/*
 * Runs one level of a memory game on a grid of fifteen image buttons: each round lights nine
 * random tiles for about a second, hides them, and then the player must tap exactly those nine.
 * Control moves through chained one-second CountDownTimers: iniciar hides every tile, tiempo fires
 * seleccionar to light the picks and record them in boton_seleccionado, and escuchar hides them
 * again and installs the click listeners that judge each tap. Nine correct taps call bien, which
 * pauses one second and starts the next round through iniciar; ten finished rounds call ganar, and
 * any wrong tap calls perder. Both end dialogs set permisoParaFluir to 0 so a pending round cannot
 * start, and they offer a replay through repetirDesDeCero or, after a win, a move to the n8
 * activity. A win also saves level progress in SharedPreferences and shows an interstitial ad if
 * one has loaded.
 */
package company.dan.john.padsmemoryprueba;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * All game state lives in the fields below and is read and written by the timer callbacks and
 * click listeners, which all run on the main thread, so no two of them interleave.
 */
public class n7 extends AppCompatActivity {
    /**
     * The array sizes below read this value because field initializers run in order, but
     * onCreate's findViewById calls and seleccionar's switch cases are written out one per button,
     * so changing it means changing those as well.
     */
    int i_global =15; //cuantas imarenes habrá o cuantos botones
    TextView ok;
    int indic=0;
    /**
     * Counts correct taps in the current round, from 0 up to numPaMostrarBien; reaching 9 finishes
     * the round and sets it back to 0.
     */
    int indicCorecto=0;//if llegar aun número se tiene que pasar
    /**
     * A 1 marks a tile lit by seleccionar in the current round; once the tiles are hidden again,
     * each tap is judged against this array.
     */
    int[]boton_seleccionado=new int[i_global];//será para ver quien fue seleccionados anteriormente
    /**
     * A 1 lets a tap on that button be judged and a 0 makes its listener ignore the tap, which is
     * how a second tap on a tile already found and taps during the pause after bien are skipped.
     */
    int[]accesoAlBoton=new int[i_global];//activara y desactivara el acceos a todos los botones
    ImageButton []b= new ImageButton[i_global];//declaramos el array de los botones
    /**
     * Tiles lit per round and correct taps needed to finish it; it must not exceed i_global,
     * because seleccionar draws this many values without repeats from 1..i_global and nextInt
     * would get a bound of 0 otherwise.
     */
    int numPaMostrarBien=9;
    /**
     * Rounds finished so far; ganar fires when it reaches resultadoParaGanar.
     */
    int numeroParaGanar=0;
    /**
     * Rounds needed to win: with 9 tiles a round, 10 rounds means 90 correct taps with no miss.
     */
    int resultadoParaGanar=10;
    /**
     * Image for a hidden tile, put on every button by mostrarSolo.
     */
    int   direccionImg1=R.drawable.b4_negro;
    /**
     * Image for a lit tile, used both when seleccionar shows the pattern and when the player taps
     * a correct tile.
     */
    int direccionImg2=R.drawable.b_color5;
    //sonidos
    int idSonidoClick;
    /**
     * Sample ids returned by load in onCreate, each passed to play on its own pool.
     */
    int idSonidoBien;
    int idSonidoNegtivo;
    int idSonidoMostrar;

    /**
     * Each SoundPool is created with one stream, so a new play on a pool cuts off that pool's
     * current sound; one pool per sound lets, for example, the click and the round sound play
     * together.
     */
    SoundPool sonido_click;
    SoundPool sonido_bien;
    SoundPool sonido_negativo;
    SoundPool sonido_mostrar;

    //media player
    MediaPlayer sigunete_nivel;
    /**
     * Raw resource played once by siguienteActivity when the player moves to the next level.
     */
    int idSiguenteNivel= R.raw.sigunete_nivel;

    /**
     * Every play call checks that this equals 1; nothing in this class sets it to any other value.
     */
    int estadoSonido=1;

/**
 * Gate read by iniciar: 1 lets a round start; ganar and perder set it to 0 and repetirDesDeCero
 * sets it back to 1.
 */
int permisoParaFluir=1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;
    //privar mostrar publicidad
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the fifteen image buttons and the ok text view looked up below.
        setContentView(R.layout.activity_n1);
//sonidos
        sonido_click =new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoClick =sonido_click.load(this, R.raw.sonido_click,1);
        sonido_bien = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoBien =sonido_bien.load(this, R.raw.sonido_bien,1);
        sonido_negativo= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo =sonido_negativo.load(this, R.raw.sonido_negativo,1);
        sonido_mostrar= new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar =sonido_mostrar.load(this, R.raw.sonido_mostrar,1);
        // Button b[k] matches the value k+1 that seleccionar draws, so the order of these lookups
        // decides which tile lights for each value.
        b[0]=findViewById(R.id.imageButton);
        b[1]=findViewById(R.id.imageButton2);
        b[2]=findViewById(R.id.imageButton3);
        b[3]=findViewById(R.id.imageButton4);
        b[4]=findViewById(R.id.imageButton5);
        b[5]=findViewById(R.id.imageButton6);
        b[6]=findViewById(R.id.imageButton7);
        b[7]=findViewById(R.id.imageButton8);
        b[8]=findViewById(R.id.imageButton9);
        b[9]=findViewById(R.id.imageButton10);
        b[10]=findViewById(R.id.imageButton11);
        b[11]=findViewById(R.id.imageButton12);
        b[12]=findViewById(R.id.imageButton13);
        b[13]=findViewById(R.id.imageButton14);
        b[14]=findViewById(R.id.imageButton15);


       ok=findViewById(R.id.ok);


        //recorremos el array de boton selecionado y ponemos todos a 0
        for (int i=0;i<i_global;i++){
            boton_seleccionado[i]=0;

        }
        // No listener is set yet at this point, so taps before the first call to
        // imprimirImagenesAnteriroesYEscucharLosClicks do nothing whatever this array holds.
        for (int i=0;i<i_global;i++){
            accesoAlBoton[i]=1;

        }




        // permisoParaFluir starts at 1, so this starts the first round right away.
        iniciar();
        // The ad starts loading while the first round runs; it is only shown at a win, through
        // startPublicidad.
        publicidad();


    }//fin de oncreate
    public void onBackPressed() {
        // super finishes this activity first; the two calls after it then end the whole app
        // process, not only this screen, together with any timer still pending.
        super.onBackPressed();
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Frees the four pools loaded in onCreate; the MediaPlayer is not freed here because its
        // completion listener releases it.
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }


    //privar mostrar publicidad
    void publicidad(){
        // One interstitial load is started per activity, from onCreate; the unit id comes from the
        // string resource id_publi, and the listener's onAdLoaded does nothing, so readiness is
        // only checked in startPublicidad.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial=new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.id_publi));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener(){
            public void onAdLoaded(){

            }
        });
    }
    void startPublicidad(){
        // If the ad has not finished loading at the moment of the win, nothing is shown and no new
        // load is asked for.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    //Aqui se inicia el juego
    private void iniciar() {
        // Rounds start only while permisoParaFluir is 1; after ganar or perder set it to 0, the
        // iniciar call that a pending tiempo2 makes does nothing.
        if(permisoParaFluir==1) {
            mostrarSolo();
            tiempo();
        }
    }

    //mostrar solo los botones
    void mostrarSolo(){
        // Sets the hidden-tile image on all fifteen buttons; boton_seleccionado and accesoAlBoton
        // are left untouched.
        for (int i=0;i<i_global;i++){
            b[i].setBackgroundResource(direccionImg1);
        }
    }
//primer tiempo
    private void tiempo() {
        // With both arguments 1000, onTick has no work and onFinish calls seleccionar about one
        // second later, so the grid shows as hidden tiles for that second first.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                seleccionar();
            }
        }.start();
    }
    //cambiar color de los botones seleccionados
    //seleccionamos cuadros al azar
    void seleccionar(){
        // The values drawn run from 1 to 15 and are turned into array indexes 0 to 14 by the
        // switch below.
        int min = 1;
        int max = i_global;

        //calculamos random de esto nos sacaremos los numeros de os botones
        Random rand = new Random();
//Hacemos un ArrayList
        ArrayList<Integer> lista = new ArrayList<Integer>(max);


        // lista holds each value from 1 to 15 once; every pick is taken out of it, so no tile can
        // be lit twice in one round.
        for(int i = min; i <= max; i++) {
            lista.add(i);
        }

        // Nine draws: nextInt(lista.size()) picks a position and remove(int) takes out the value
        // at that position. Example: the first draw nextInt(15) returns 3, which removes the value
        // 4 and lights b[3]; the second draw then uses nextInt(14), and after nine draws six
        // values remain unpicked.
        for(int i = numPaMostrarBien; i > 0; i--) {
            //escojemos el indice
            int index = rand.nextInt(lista.size());
            //borramos el índice
            int result =  lista.remove(index);

            // A value v sets the lit image on b[v-1] and marks boton_seleccionado[v-1]; only
            // values from 1 to 15 can come out of lista, so every draw lands on one of the cases.
            switch (result){
                case 1:
                    b[0].setBackgroundResource(direccionImg2);
                    boton_seleccionado[0]=1;
                    break;
                case 2:
                    b[1].setBackgroundResource(direccionImg2);
                    boton_seleccionado[1]=1;
                    break;
                case 3:
                    b[2].setBackgroundResource(direccionImg2);
                    boton_seleccionado[2]=1;
                    break;
                case 4:
                    b[3].setBackgroundResource(direccionImg2);
                    boton_seleccionado[3]=1;
                    break;
                case 5:
                    b[4].setBackgroundResource(direccionImg2);
                    boton_seleccionado[4]=1;
                    break;
                case 6:
                    b[5].setBackgroundResource(direccionImg2);
                    boton_seleccionado[5]=1;
                    break;
                case 7:
                    b[6].setBackgroundResource(direccionImg2);
                    boton_seleccionado[6]=1;
                    break;
                case 8:
                    b[7].setBackgroundResource(direccionImg2);
                    boton_seleccionado[7]=1;
                    break;
                case 9:
                    b[8].setBackgroundResource(direccionImg2);
                    boton_seleccionado[8]=1;
                    break;

                case 10:
                    b[9].setBackgroundResource(direccionImg2);
                    boton_seleccionado[9]=1;
                    break;
                case 11:
                    b[10].setBackgroundResource(direccionImg2);
                    boton_seleccionado[10]=1;
                    break;
                case 12:
                    b[11].setBackgroundResource(direccionImg2);
                    boton_seleccionado[11]=1;
                    break;
                case 13:
                    b[12].setBackgroundResource(direccionImg2);
                    boton_seleccionado[12]=1;
                    break;
                case 14:
                    b[13].setBackgroundResource(direccionImg2);
                    boton_seleccionado[13]=1;
                    break;
                case 15:
                    b[14].setBackgroundResource(direccionImg2);
                    boton_seleccionado[14]=1;
                    break;


            }

        }
        // One sound for the whole pattern, played after all nine tiles are set.
        if (estadoSonido == 1){
            sonido_mostrar.play(idSonidoMostrar, 1.0f, 1.0f, 1, 0, 1.0f);

        }
        // The pattern stays visible about one second, until escuchar's timer hides it and starts
        // judging taps.
        escuchar();
    }

    //llamado al primero tiempo
    private void escuchar() {
        // onFinish runs about one second after seleccionar, so this delay is how long the player
        // sees the lit tiles.
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                imprimirImagenesAnteriroesYEscucharLosClicks();



            }
        }.start();
    }
    //se jugará a gana apierde
    void imprimirImagenesAnteriroesYEscucharLosClicks(){
        // The lit tiles are covered again, but boton_seleccionado still holds which ones they
        // were, and that is what each tap is checked against.
        mostrarSolo();
        // bien closed every button at the end of the previous round, so this reopens all fifteen,
        // including the ones found last round.
        ActivarAcesoAlosBotones();//se estarán todos los botones accesibles
        // Listeners are installed anew every round; setOnClickListener replaces the earlier
        // listener, so each button keeps exactly one.
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A closed button ignores the tap entirely: no sound, no penalty, and no change to
                // any counter.
                if(accesoAlBoton[0]==1) {
                    if (boton_seleccionado[0] == 1) {

                        // Correct tap: the tile shows the lit image again and keeps it until bien
                        // puts the invisible image on every button.
                        b[0].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[0] = 0;//se desactiva el acceso en este botón
                        indicCorecto++;
                        // The ninth distinct correct tap ends the round: bien shows OK!, blanks
                        // and locks every button and schedules the next round through tiempo2.
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();
                            // Raised after bien has already scheduled tiempo2; if this makes 10,
                            // ganar below sets permisoParaFluir to 0 before that timer fires, so
                            // no eleventh round starts.
                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0


                        }
                        // Can only become true right after the round counter was raised above,
                        // because the counter changes only in these click handlers and in
                        // repetirDesDeCero. Example: the ninth correct tap of round 10 takes
                        // indicCorecto to 9 and numeroParaGanar to 10, so ganar runs and the
                        // counter goes back to 0.
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;//para que cuando se juegue de nuvo se vuelva a iniciar en 0
                        }


                    } else {
                        // Wrong tap: the tile shows the lost image and perder opens the end
                        // dialog; the counters keep their values until repetirDesDeCero clears
                        // them.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });


        // Each listener from here on repeats the b[0] logic with its own index, so any change to
        // the tap rules has to be made in all fifteen.
        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[1]==1) {
                    if (boton_seleccionado[1] == 1) {

                        b[1].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[1] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });

        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[2]==1) {
                    if (boton_seleccionado[2] == 1) {
                        b[2].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[2] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {

                            indic++;
                            bien();

                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0

                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[3]==1) {
                    if (boton_seleccionado[3] == 1) {
                        b[3].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[3] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0


                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[4]==1) {
                    if (boton_seleccionado[4] == 1) {
                        b[4].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[4] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });



        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[5]==1) {
                    if (boton_seleccionado[5] == 1) {
                        b[5].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[5] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0

                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[6]==1) {
                    if (boton_seleccionado[6] == 1) {
                        b[6].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[6] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0

                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[7]==1) {
                    if (boton_seleccionado[7] == 1) {
                        b[7].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[7] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });

        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[8]==1) {
                    if (boton_seleccionado[8] == 1) {
                        b[8].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[8] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                    }
                }
            }
        });
        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[9]==1) {
                    if (boton_seleccionado[9] == 1) {
                        b[9].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[9] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[10]==1) {
                    if (boton_seleccionado[10] == 1) {
                        b[10].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[10] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[11]==1) {
                    if (boton_seleccionado[11] == 1) {
                        b[11].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[11] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[12]==1) {
                    if (boton_seleccionado[12] == 1) {
                        b[12].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[12] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[13]==1) {
                    if (boton_seleccionado[13] == 1) {
                        b[13].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[13] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[14]==1) {
                    if (boton_seleccionado[14] == 1) {
                        b[14].setBackgroundResource(direccionImg2);
                        if (estadoSonido == 1) {
                            sonido_click.play(idSonidoClick, 1.0f, 1.0f, 1, 0, 1.0f);
                        }

                        accesoAlBoton[14] = 0;
                        indicCorecto++;
                        if (indicCorecto == numPaMostrarBien) {
                            indic++;
                            bien();


                            numeroParaGanar++;
                            indicCorecto = 0;//se resetea o se inicia a 0
                        }
                        if (numeroParaGanar == resultadoParaGanar) {
                            ganar();
                            numeroParaGanar = 0;

                        }


                    } else {
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();
                        if (estadoSonido == 1) {
                            sonido_negativo.play(idSonidoNegtivo, 1.0f, 1.0f, 1, 0, 1.0f);
                        }


                    }
                }
            }
        });







    }

    //se ganó// ahora el jugador se tiene que decidir que deberá hacer
    void ganar(){
        // Set first, so the tiempo2 timer that bien started for the winning round finds iniciar
        // blocked when it fires.
        permisoParaFluir=0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("Very good!");
        dialogo1.setPositiveButton("Next level", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                siguienteActivity();

            }
        });
        dialogo1.setNegativeButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();
            }
        });
        // Back or a tap outside cannot dismiss the dialog, so the player has to choose one of its
        // two buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();
        DeseleccionarLosBotones();
        // The ad is shown over the dialog just opened, if it has loaded.
        startPublicidad();
        //lo primero es obtener lo valor y si es igual tocará pasar al sigueten nivel

        SharedPreferences pref = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE);
        // The furthest stored level, read with 1 as the default when nothing has been saved yet.
        int darie_nivel = pref.getInt("datos_niveles_trainbrain", 1);


        // Only a stored 7 is raised to 8: a stored value above 7 from a later level stays as it
        // is, and so does a value below 7. commit writes synchronously and its result is not
        // checked.
        if(darie_nivel==7){

            SharedPreferences.Editor editorPref = getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE).edit();
            editorPref.putInt("datos_niveles_trainbrain", 8);
            editorPref.commit();


        }

    }
    //siguiente nivel
    void siguienteActivity(){
        // finish does not end this method, so the level sound below still starts after n8 has been
        // launched.
        Intent i = new Intent(n7.this, n8.class);
        startActivity(i);
        finish();


        // The completion listener releases the player when the sound ends; nothing else in this
        // class releases it.
        sigunete_nivel =MediaPlayer.create(this, idSiguenteNivel);
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();




    }
    //valor la brenoir será perder en caso contratio continuaste
    void perder(){
        // Set first, so no pending timer can start a new round behind the dialog.
        permisoParaFluir=0;
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");
        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                repetirDesDeCero();

            }
        });
        // Close finishes only this activity, while the back button ends the whole process.
        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finish();
            }
        });
        dialogo1.setCancelable(false);
        dialogo1.show();
        // Only the selection is cleared here; accesoAlBoton stays as it was until repetirDesDeCero
        // closes it before the next round.
        DeseleccionarLosBotones();


    }

    //si fue correcto el vontón sira esto
    void bien(){
        // OK! stays on screen for the one-second pause; tiempo2 clears it before the next round.
        ok.setText("OK!");
        if (estadoSonido == 1) {
            sonido_bien.play(idSonidoBien, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        VolverTodosLosBotonesInvisibles();//hacemos invisibles o ose pondremos la imagen invisible en todos los botones

        DeseleccionarLosBotones();//se recibiran a 0 puesto que luego volverán a ser seleccionados uno nuevo cada vez
        DesactivarTodosLosAcesosALosBotones();//se desactivan los botones para que el usuario no pueda ver como ba el procedimiento del mismo
        //pues se pierde la espectación del juego

        //el tiempo con el ok en pantalla
        tiempo2();

    }

    private void tiempo2() {
        // Kept in temporizador2 so repetirDesDeCero can cancel it; after one second it clears OK!
        // and calls iniciar, which starts nothing if a dialog has set permisoParaFluir to 0.
        temporizador2=new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                ok.setText("");
                iniciar();
            }
        }.start();
    }

    //hacer que todos los botones sean invisibles
    void VolverTodosLosBotonesInvisibles(){
        // Puts the invisible drawable, not direccionImg1, on every button during the pause;
        // iniciar's mostrarSolo puts the hidden-tile image back at the start of the next round.
        for (int i=0;i<i_global;i++){
            b[i].setBackgroundResource(R.drawable.invisible);
        }
    }

    //Activar abcceso a todos os botones
    void ActivarAcesoAlosBotones(){
        // Called each time taps start being judged, so every button opens again, including those
        // found in the round before.
        for (int i=0;i<i_global;i++){
            accesoAlBoton[i]=1;

        }
    }

    //apagar el acceso a todos osbotones
    void DesactivarTodosLosAcesosALosBotones(){
        // Called by bien and repetirDesDeCero so that no tap is judged while a round is paused or
        // its pattern is being shown.
        for (int i=0;i<i_global;i++){
            accesoAlBoton[i]=0;

        }
    }

    //poner los botones seleccionados a cero
    void DeseleccionarLosBotones(){
        // Called by bien, ganar, perder and repetirDesDeCero; seleccionar only ever sets 1s, so
        // this is what clears the previous round's picks before new ones are drawn.
        for (int i=0;i<i_global;i++){
            boton_seleccionado[i]=0;

        }
    }

    //volver a jugar
    void repetirDesDeCero(){
        // Every counter goes back to 0, so a replay after a win or a loss needs the full 10 rounds
        // again. accesoAlBoton is closed here, and
        // imprimirImagenesAnteriroesYEscucharLosClicks() re-enables all buttons before any click
        // is judged.
        numeroParaGanar=0;
        indic=0;
        indicCorecto=0;
        DeseleccionarLosBotones();//para poner los botones seleccionados anterirmente a 0
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if(temporizador2!=null) temporizador2.cancel();
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // Must be back at 1 before iniciar, because ganar and perder left it at 0 and iniciar
        // would otherwise start nothing.
        permisoParaFluir=1;
        iniciar();//jugar poe para que vuelva el juego a ejercutarse
    }
}
