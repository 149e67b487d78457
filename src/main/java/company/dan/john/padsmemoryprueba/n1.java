/*
 * Runs one level of a memory game on a grid of fifteen image buttons: each round shows three
 * random tiles for one second, hides them, and then accepts taps. A round moves through chained
 * one-second CountDownTimers: iniciar resets the faces and starts tiempo, whose timer calls
 * seleccionar to pick and show tiles, which calls escuchar, whose timer hides them and sets the
 * click listeners. The arrays boton_seleccionado and accesoAlBoton are shared by these steps and
 * by the listeners, and record which tiles are targets and which may still be tapped. Three
 * correct taps call bien, which schedules the next round through tiempo2; five finished rounds
 * call ganar, and a wrong tap calls perder. Both show a dialog that cannot be cancelled, and
 * permisoParaFluir keeps rounds from restarting until its restart button calls repetirDesDeCero.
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

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * The timers are created on the main thread and their callbacks run there, as do the click and
 * dialog listeners, so all fields below are read and written on one thread without locking.
 */
public class n1 extends AppCompatActivity {


    private InterstitialAd interstitial;


    /**
     * The three arrays below take their size from this value when the instance is built, because
     * it is declared before them. onCreate binds exactly fifteen buttons and seleccionar has cases
     * 1 to 15, so this value must stay 15 unless those change with it.
     */
    int i_global=15;


    /**
     * Goes up by one each time a round is completed and is reset to 0 by repetirDesDeCero.
     */
    int indic=0;
    /**
     * Counts correct taps in the current round, from 0 up to numPaMostrarBien; it returns to 0
     * when a round is completed or restarted.
     */
    int indicCorecto=0;

    /**
     * A value of 1 marks a target of the current round. seleccionar sets it, and
     * DeseleccionarLosBotones clears it from bien, ganar, perder and repetirDesDeCero, so a wrong
     * tap is any tap on an accessible tile whose value is 0.
     */
    int []boton_seleccionado=new int[i_global];
    /**
     * A value of 1 lets a tap on that tile be judged. All entries become 1 when the tiles are
     * hidden, one entry becomes 0 after a correct tap on it, and all become 0 in bien and
     * repetirDesDeCero.
     */
    int[]accesoAlBoton=new int [i_global];
    /**
     * Index k holds the view bound in onCreate: b[0] is imageButton and b[k] is imageButton(k+1)
     * for the others.
     */
    ImageButton []b=new ImageButton[i_global];

    /**
     * Number of tiles shown per round, and the number of correct taps that completes a round. It
     * must not exceed i_global: seleccionar draws that many values from a list of i_global values,
     * and Random.nextInt(0) throws once the list is empty.
     */
    int numPaMostrarBien=3;
    /**
     * Rounds completed since the level started or was restarted; the click handlers reset it to 0
     * when it reaches resultadoParaGanar.
     */
    int numeroParaGanar=0;
    /**
     * Rounds needed to win. With 3 taps per round, a win takes 15 correct taps in a row without a
     * wrong one.
     */
    int resultadoParaGanar=5;

    /**
     * Face of a hidden tile, which mostrarSolo puts on every button.
     */
    int direccionImg1=R.drawable.b3_1;
    /**
     * Face of a target while it is shown, and of a tile once it has been tapped correctly.
     */
    int direccionImg2=R.drawable.b3_2;

    /**
     * Shows "OK!" for the one second between a completed round and the next one.
     */
    TextView ok;




    //Sonidos
    SoundPool sonido_click;
    int idSonidoClick;

    SoundPool sonido_bien;
    int idSonidoBien;

    SoundPool sonido_negativo;
    int idSonidoNegtivo;

    SoundPool sonido_mostrar;
    int idSonidoMostrar;

    /**
     * Created only in siguienteActivity, and released by its own completion listener rather than
     * in onDestroy.
     */
    MediaPlayer sigunete_nivel;
    int idSiguenteNivel=R.raw.sigunete_nivel;




    //estadoSonido==1: sonido activado, diferente de 1: sonido desactivado


    int estadoSonido=1;



    //Evita que interrump el tiempo si el usuario ya hizo click
    int   permisoParaFluir=1;
    // The pending timer of tiempo2, which repetirDesDeCero cancels.
    CountDownTimer temporizador2;

    /**
     * b must be filled before iniciar runs, because mostrarSolo sets the background of every b[i]
     * immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n1);


        // Each sound gets its own pool with at most one stream, on the music stream, with
        // sample-rate quality 0. Every play call below uses volume 1 on both channels, priority 1,
        // loop 0 (play once) and rate 1 (normal speed).
        sonido_click=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        // SoundPool.load works asynchronously and returns the id passed to play later; a play on
        // an id that has not finished loading produces no sound.
        idSonidoClick=sonido_click.load(this,R.raw.sonido_click,1);

        sonido_bien=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoBien=sonido_bien.load(this,R.raw.sonido_bien,1);


        sonido_negativo=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoNegtivo=sonido_negativo.load(this,R.raw.sonido_negativo,1);


        sonido_mostrar=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        idSonidoMostrar =sonido_mostrar.load(this,R.raw.sonido_mostrar,1);


        // The order here defines the index used by every array and by the cases in seleccionar:
        // value k drawn there lights b[k-1].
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


        int i;
        for(i=0;i<i_global;i++)
        {
            boton_seleccionado[i]=0;
        }


        // Every tile starts accessible, but a tap has no effect until
        // imprimirImagenesAnteriroesYEscucharLosClicks sets the listeners.
        for(i=0;i<i_global;i++)
        {
            accesoAlBoton[i]=1;
        }

        // Starts the first round: the targets appear about one second from here and are hidden
        // about one second after that.
        iniciar();



    }


    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity. Then the whole process ends, so no timer
        // callback or sound from this level runs afterwards.
        super.onBackPressed();
        System.runFinalization();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Releases the four SoundPools loaded in onCreate; each is created once per instance, so
        // each is released once.
        super.onDestroy();
        sonido_click.release();
        sonido_bien.release();
        sonido_negativo.release();
        sonido_mostrar.release();
    }


    /**
     * Entry point of every round, used by onCreate, tiempo2 and repetirDesDeCero. While ganar or
     * perder has left permisoParaFluir at 0, it does nothing.
     */
    private void iniciar()
    {
        if(permisoParaFluir==1)
        {
            // Puts the hidden face back on every tile, clearing the invisible faces left by bien
            // or the lost face left by perder, before new targets are drawn.
            mostrarSolo();
            tiempo();
        }
    }




    //Imprimir todas las imagenes si distiiquiri la dirrecion
    void mostrarSolo()
    {
        int i;

        // Covers all i_global tiles, so any face set earlier, whether target, correct or lost, is
        // replaced.
        for(i=0;i<i_global;i++)
        {
            b[i].setBackgroundResource(direccionImg1);
        }
    }


    //despues de 1 segundo hace que se crea el algoritmo
    private void tiempo()
    {
        // With the interval equal to the total length, onTick does no work and onFinish runs once,
        // after one second.
        new CountDownTimer(1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                //Llamo el metodo seleccionar
                seleccionar();
            }
        }.start();

    }




    //Para obtener numeros aleatorios sin repetir se llena una lista con los numeros del 1 al i_global
    void seleccionar()
    {
        // The list holds the values 1 to i_global, one-based to match the case labels in the
        // switch below.
        int tam=i_global;

        ArrayList<Integer>ld=new ArrayList<Integer>(tam);


        int i;
        for(i=1;i<=tam;i++)
        {
            ld.add(i);
        }


        //Se saca un numero aleatorio de la lista y se elimina para que no se repita

        int i2;
        Random r= new Random();
        int numR;

        // Runs numPaMostrarBien times. Each pass removes the value it draws, so the three targets
        // are always distinct.
        for(i2=numPaMostrarBien;i2>0;i2--)
        {
            // nextInt gives an int, so remove(int) takes out the element at that position and
            // returns its value. For example, on a fresh list nextInt(15) returning 4 removes the
            // value 5, which lights b[4]; the list then has 14 entries and the next draw uses
            // nextInt(14).
            numR=ld.remove(r.nextInt(ld.size()));
            // Value k lights b[k-1] and sets boton_seleccionado[k-1], which the listener for that
            // tile checks later.
            switch(numR)
            {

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

            }//fin del switch

        }//fin i2

        // Plays when the targets appear; every sound in the level depends on estadoSonido being 1
        // at the moment of playing.
        if(estadoSonido==1)
        {
            sonido_mostrar.play(idSonidoMostrar,1,1,1,0,1);
        }

        // Starts the one-second showing period; control returns to the user only when its timer
        // fires.
        escuchar();
    }


    /**
     * This is the one-second window in which the selected tiles are shown. Taps during this window
     * do nothing, because either no listener is set yet (first round) or bien or repetirDesDeCero
     * has set every accesoAlBoton entry to 0.
     */
    private void escuchar()
    {
        new CountDownTimer(1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                // Runs one second after the targets appeared.
                imprimirImagenesAnteriroesYEscucharLosClicks();
            }
        }.start();
    }


    //en este metodo se imprime todo los fondos correspondiente y despues de esa permite que el usuario interactua ejetuando un escuchador de click en caso de que el usuario toque un boton
    void imprimirImagenesAnteriroesYEscucharLosClicks()
    {

        // Hiding is done by putting the hidden face on every tile; boton_seleccionado keeps the
        // targets, so the answer survives the redraw.
        mostrarSolo();
        // Access must be granted here, because bien or repetirDesDeCero left every entry at 0 and
        // the listeners below check it first.
        ActivarAcesoAlosBotones();




        // Listeners are set again each round; setOnClickListener replaces the previous one, so
        // each button keeps exactly one handler. All fifteen handlers follow the same steps,
        // changing only the index.
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap on a tile that is not accessible, such as one already answered correctly,
                // does nothing at all, not even a sound.
                if(accesoAlBoton[0]==1)
                {
                    // Chooses between a correct tap and a wrong one, using the target flag that
                    // seleccionar set.
                    if(boton_seleccionado[0]==1)
                    {
                        // Shows the tile face again so the user sees which targets have been
                        // found.
                        b[0].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[0]=0;
                        // accesoAlBoton[0] has just been set to 0, so tapping this tile again
                        // cannot raise the count a second time.
                        indicCorecto++;


                        // For example, with targets at b[4], b[9] and b[13], the tap on the third
                        // one raises the count from 2 to 3 and ends the round.
                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            // bien runs before numeroParaGanar is raised, so the last round also
                            // shows "OK!" and clears the grid before the win dialog appears.
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        // Checked after the round counter is raised. The fifth completed round
                        // makes it 5, equal to resultadoParaGanar, and the level is won.
                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            // The count restarts from 0 so that a later round cannot trigger ganar
                            // straight away.
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        // The wrong tile keeps this face until mostrarSolo runs again at the start
                        // of the next round.
                        b[0].setBackgroundResource(R.drawable.im_perdido);
                        // perder clears every target flag, so no tile can count as correct after
                        // this tap.
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }//Fin onCLick
        });




        // Same steps for b[1], the tile lit when seleccionar draws the value 2.
        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[1]==1)
                {
                    if(boton_seleccionado[1]==1)
                    {
                        b[1].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[1]=0;
                        indicCorecto++;

                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }

                    }//FIn si

                    else
                    {
                        b[1].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[2], lit by the drawn value 3.
        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[2]==1)
                {
                    if(boton_seleccionado[2]==1)
                    {
                        b[2].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[2]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }//fIn si
                    else
                    {
                        b[2].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[3], lit by the drawn value 4.
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[3]==1)
                {
                    if(boton_seleccionado[3]==1)
                    {
                        b[3].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[3]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[3].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[4], lit by the drawn value 5.
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[4]==1)
                {
                    if(boton_seleccionado[4]==1)
                    {
                        b[4].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[4]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[4].setBackgroundResource(R.drawable.im_perdido);
                        perder();



                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[5], lit by the drawn value 6.
        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[5]==1)
                {
                    if(boton_seleccionado[5]==1)
                    {
                        b[5].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[5]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[5].setBackgroundResource(R.drawable.im_perdido);
                        perder();


                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });




        // Same steps for b[6], lit by the drawn value 7.
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[6]==1)
                {
                    if(boton_seleccionado[6]==1)
                    {
                        b[6].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[6]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[6].setBackgroundResource(R.drawable.im_perdido);
                        perder();


                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }

                    }
                }
            }
        });



        // Same steps for b[7], lit by the drawn value 8.
        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[7]==1)
                {
                    if(boton_seleccionado[7]==1)
                    {
                        b[7].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[7]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[7].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[8], lit by the drawn value 9.
        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[8]==1)
                {
                    if(boton_seleccionado[8]==1)
                    {
                        b[8].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[8]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }

                    }
                    else
                    {
                        b[8].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });




        // Same steps for b[9], lit by the drawn value 10.
        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[9]==1)
                {
                    if(boton_seleccionado[9]==1)
                    {
                        b[9].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[9]=0;
                        indicCorecto++;

                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[9].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[10], lit by the drawn value 11.
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[10]==1)
                {
                    if(boton_seleccionado[10]==1)
                    {
                        b[10].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[10]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[10].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[11], lit by the drawn value 12.
        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[11]==1)
                {
                    if(boton_seleccionado[11]==1)
                    {
                        b[11].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[11]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[11].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });


        // Same steps for b[12], lit by the drawn value 13.
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(accesoAlBoton[12]==1)
                {
                    if(boton_seleccionado[12]==1)
                    {
                        b[12].setBackgroundResource(direccionImg2);


                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[12]=0;
                        indicCorecto++;

                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[12].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



        // Same steps for b[13], lit by the drawn value 14.
        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[13]==1)
                {
                    if(boton_seleccionado[13]==1)
                    {
                        b[13].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }


                        //acceso al boton
                        accesoAlBoton[13]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }

                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[13].setBackgroundResource(R.drawable.im_perdido);
                        perder();

                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });


        // Same steps for b[14], lit by the drawn value 15, the last case in the switch.
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(accesoAlBoton[14]==1)
                {
                    if(boton_seleccionado[14]==1)
                    {
                        b[14].setBackgroundResource(direccionImg2);

                        if(estadoSonido==1)
                        {
                            sonido_click.play(idSonidoClick,1,1,1,0,1);
                        }



                        //acceso al boton
                        accesoAlBoton[14]=0;
                        indicCorecto++;


                        if(indicCorecto==numPaMostrarBien)
                        {
                            indic++;
                            bien();
                            numeroParaGanar++;
                            indicCorecto=0;
                        }


                        if(numeroParaGanar==resultadoParaGanar)
                        {
                            ganar();
                            numeroParaGanar=0;
                        }
                    }
                    else
                    {
                        b[14].setBackgroundResource(R.drawable.im_perdido);
                        perder();


                        if(estadoSonido==1)
                        {
                            sonido_negativo.play(idSonidoNegtivo,1,1,1,0,1);
                        }
                    }
                }
            }
        });



    }





    /**
     * Ends the level with a win: it stops the round chain, offers the next level or a replay, and
     * records progress.
     */
    void ganar()
    {
        // Set to 0 so that the iniciar already scheduled by bien in the same tap does not start
        // another round behind the dialog.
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

                //reaparecer
                repetirDesDeCero();
            }
        });

        // Back cannot dismiss the dialog, so the level leaves this state only through one of its
        // two buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();

        // With bien having already blocked every tile, this leaves no target flags in place while
        // the dialog is showing.
        DeseleccionarLosBotones();





        //editor de nivel 1  a 2 en un datos compartidos llamada datos_niveles_trainbrain y la variable es datos_niveles_trainbrain:1=nivel 1, 2= n2.
        int nivel_a=getSharedPreferences("datos_niveles_trainbrain",Context.MODE_PRIVATE).getInt("datos_niveles_trainbrain",1);
        // The stored value is raised only from 1 to 2, so a higher value saved by later levels is
        // never lowered here. A missing key counts as 1.
        if(nivel_a==1)
        {
            SharedPreferences.Editor editor=getSharedPreferences("datos_niveles_trainbrain",Context.MODE_PRIVATE).edit();
            editor.putInt("datos_niveles_trainbrain",2);
            // commit writes the value synchronously before returning.
            editor.commit();
        }


    }




    //Metodo para ir al siguente nivel (n2)
    void siguienteActivity()
    {
        // Opens the next level activity; this activity is then finished so that back does not
        // return to it.
        Intent i= new Intent( this,n2.class);
        startActivity(i);
        finish();

        // The sound is started after finish, using this activity as its context. The player is
        // released once the sound has played.
        sigunete_nivel= MediaPlayer.create(n1.this,idSiguenteNivel);
        // The player releases itself once the sound ends, since no other code in this activity
        // keeps or releases it.
        sigunete_nivel.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        sigunete_nivel.start();
    }





    //Metodo despues de que el usuario tujo un error
    void perder()
    {
        // Blocks iniciar until the user picks Play again, which sets the flag back to 1 in
        // repetirDesDeCero.
        permisoParaFluir=0;


        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("You have not won");

        dialogo1.setPositiveButton("Play again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                //reaparecer
                repetirDesDeCero();
            }
        });

        dialogo1.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                // Closes only this level's activity.
                finish();
            }
        });
        // As in ganar, the dialog must be answered through its buttons.
        dialogo1.setCancelable(false);
        dialogo1.show();

        // Clears every target flag so that, until a restart, no tap can be judged correct.
        DeseleccionarLosBotones();
    }




    /**
     * Ends a completed round: it shows feedback, blanks the grid, locks every tile and schedules
     * the next round one second later.
     */
    void bien()
    {
        ok.setText("OK!");

        if(estadoSonido==1)
        {
            sonido_bien.play(idSonidoBien,1,1,1,0,1);
        }

        // Shows the invisible face on every tile during the pause between rounds.
        VolverTodosLosBotonesInvisibles();
        DeseleccionarLosBotones();
        // Locks every tile, so taps during the pause and during the next showing period are
        // ignored.
        DesactivarTodosLosAcesosALosBotones();


        // The next round starts from tiempo2 rather than directly, which leaves one second for the
        // "OK!" text.
        tiempo2();
    }

    private void tiempo2()
    {
        // Kept in a field, unlike the timers in tiempo and escuchar, so that repetirDesDeCero can
        // cancel it.
        temporizador2=new CountDownTimer(1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                //Borra el texto y empieza la siguiente ronda
                ok.setText("");
                // This does nothing when ganar has already run in the same tap, because ganar sets
                // permisoParaFluir to 0; a Play again before then cancels this timer.
                iniciar();
            }
        }.start();
    }




    void VolverTodosLosBotonesInvisibles()
    {
        int i;

        // Loops over every tile, matching the loop in mostrarSolo, which later puts the hidden
        // face back.
        for(i=0;i<i_global;i++)
        {
            b[i].setBackgroundResource(R.drawable.invisible);
        }
    }


    void ActivarAcesoAlosBotones()
    {
        int i;
        // Grants access to every tile, including tiles that are not targets, so that a tap on one
        // of those reaches the wrong-tap branch.
        for(i=0;i<i_global;i++)
        {
            accesoAlBoton[i]=1;
        }
    }

    //Desactiva el acceso a todos los botones
    void DesactivarTodosLosAcesosALosBotones()
    {
        int i;
        // Blocks every tile; the click handlers return at once while all entries are 0.
        for(i=0;i<i_global;i++)
        {
            accesoAlBoton[i]=0;
        }
    }


    //Deselecciona todos los botones
    void DeseleccionarLosBotones()
    {
        int i;
        // Clears the target flag of every tile, so no tile is a target until seleccionar runs
        // again.
        for(i=0;i<i_global;i++)
        {
            boton_seleccionado[i]=0;
        }
    }



    /**
     * Restarts the level from round one; both dialogs reach it through their Play again button.
     */
    void repetirDesDeCero()
    {
        // Clears the round count, the completed-round count and the correct-tap count, so the next
        // win again needs five full rounds.
        numeroParaGanar=0;
        indic=0;
        indicCorecto=0;
        // Clears the flags left over from an interrupted round before seleccionar marks new
        // targets.
        DeseleccionarLosBotones();
        // A round that bien scheduled must not start beside this one, and no tap counts until
        // the new tiles have been shown and hidden.
        if(temporizador2!=null) temporizador2.cancel();
        // Removes any "OK!" text still shown from the cancelled pause.
        ok.setText("");
        DesactivarTodosLosAcesosALosBotones();
        // Must be set before iniciar, which does nothing while the flag is 0 from ganar or perder.
        permisoParaFluir=1;
        iniciar();
    }


}
