/*
 * Stores Enquadramentofiscal records in a local SQLite table through one shared instance that
 * holds a writable database from PersistenceHelper. Writes go through salvar (update, else
 * insert), editar and the two delete methods. Reads append caller-supplied SQL text to fixed
 * queries and map each cursor row back to an Enquadramentofiscal. The public schema constants let
 * other code create or drop the table. fecharConexao closes the database and clears the instance,
 * so getInstance must be called again afterwards.
 */
package br.inf.nedel.digiadmvendas.dados;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EnquadramentofiscalDAO {
    public static final String NOME_TABELA = "Enquadramentofiscal";
    public static final String COLUNA_EF_CODIGO= "ef_codigo";
    public static final String COLUNA_EF_DESCRICAO= "ef_descricao";
    public static final String COLUNA_EF_REVENDEDOR= "ef_revendedor";
    public static final String COLUNA_DIG_ALTERACAO= "dig_alteracao";

    /**
     * ef_codigo is the primary key, so each code has at most one row; salvar, editar and deletar
     * all match rows by this column alone.
     */
    public static final String SCRIPT_CRIACAO_TABELA = "CREATE TABLE Enquadramentofiscal(ef_codigo INTEGER,  ef_descricao TEXT,  ef_revendedor TEXT,  dig_alteracao INTEGER,  PRIMARY KEY( ef_codigo ))";
    public static final String SCRIPT_DELECAO_TABELA = "DROP TABLE IF EXISTS Enquadramentofiscal";
    public static final String CAMPOS_TABELA = " ef_codigo ,  ef_descricao ,  ef_revendedor ,  dig_alteracao";


    private static EnquadramentofiscalDAO instance;
    private SQLiteDatabase dataBase = null;

    /**
     * Construtor privado para impedir que a classe seja instanciada
     *
     * @param context
     */
    private EnquadramentofiscalDAO(Context context) {
        PersistenceHelper persistenceHelper = PersistenceHelper.getInstance(context);
        dataBase = persistenceHelper.getWritableDatabase();

    }

    /**
     * Builds the instance on the first call only; later calls reuse it and ignore their context
     * until fecharConexao sets it back to null.
     */
    public static EnquadramentofiscalDAO getInstance(Context context){
        if(instance == null){
            instance = new EnquadramentofiscalDAO(context);
        }
        return instance;
    }

    /**
     * Salva Enquadramentofiscal na base de dados
     * <br/>Se Enquadramentofiscal já existir, ela será atualizada
     * @param enquadramentofiscal
     */
    public void salvar(Enquadramentofiscal enquadramentofiscal){
        ContentValues valores = gerarContentValeuesEnquadramentofiscal(enquadramentofiscal);

        String[] valoresParaSubstituir = {String.valueOf(enquadramentofiscal.getEf_codigo())};
        // update returns the number of rows changed. For a code not yet stored, say 7, it changes
        // 0 rows and the same values are inserted; for a stored code 7 it changes 1 row and no
        // insert runs.
        long retorno = dataBase.update("Enquadramentofiscal",
                valores,
                "ef_codigo = ? ",
                valoresParaSubstituir);

        if(retorno <= 0) {
            dataBase.insert("Enquadramentofiscal", null, valores);
        }
    }

    /**
     * filtro follows WHERE and ordenacao follows ORDER BY as raw SQL, e.g. ("ef_codigo > 3",
     * "ef_descricao") reads codes above 3 sorted by description. Pass "" to leave a part out,
     * since null fails at trim().
     */
    public List<Enquadramentofiscal> recuperarTodos(String filtro,String ordenacao){
        String queryReturnAll = "SELECT * FROM Enquadramentofiscal";
        if(!filtro.trim().equals("")){
            queryReturnAll += " WHERE "+filtro;
        }

        if(!ordenacao.trim().equals("")){
            queryReturnAll += " ORDER BY "+ordenacao;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Enquadramentofiscal> enquadramentofiscal = construirEnquadramentofiscalPorCursor(cursor);

        return enquadramentofiscal;
    }

    /**
     * count(*) always returns one row, so column 0 of the first row holds the total, 0 on an empty
     * table; the cursor is closed even if reading fails.
     */
    public Integer contarRegistro(String filtro){
        String queryReturnAll = "SELECT count(*) FROM Enquadramentofiscal";
        if(!filtro.trim().equals("")){
            queryReturnAll +=" WHERE "+filtro;
        }

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * The list holds the one row with the highest dig_alteracao, or is empty when the table has no
     * rows.
     */
    public List<Enquadramentofiscal> recuperarMaximo(){
        String queryReturnAll = "SELECT * FROM Enquadramentofiscal ORDER BY dig_alteracao DESC LIMIT 1";

        Cursor cursor = dataBase.rawQuery(queryReturnAll, null);

        List<Enquadramentofiscal> enquadramentofiscal = construirEnquadramentofiscalPorCursor(cursor);

        return enquadramentofiscal;
    }


    /**
     * Deleta todos os Enquadramentofiscal
     */
    public void deletarTodos(String clausula){
        String queryDeletar = "DELETE FROM Enquadramentofiscal";

        // verifica se a cláusula não é vazia
        if(!clausula.trim().equals("") ){
            queryDeletar += " "+clausula;
        }

        dataBase.execSQL(queryDeletar);
    }



    /**
     * Deleta Enquadramentofiscal
     * @param enquadramentofiscal
     */
    public void deletar(Enquadramentofiscal enquadramentofiscal){
        String[] valoresParaSubstituir = {String.valueOf(enquadramentofiscal.getEf_codigo())};

        dataBase.delete("Enquadramentofiscal",
                        "ef_codigo = ? ",
                        valoresParaSubstituir);
    }

    /**
     * Efetua UPDATE na Enquadramentofiscal
     * @param enquadramentofiscal
     */
    public void editar(Enquadramentofiscal enquadramentofiscal){
        ContentValues valores = gerarContentValeuesEnquadramentofiscal(enquadramentofiscal);

        String[] valoresParaSubstituir = {String.valueOf(enquadramentofiscal.getEf_codigo())};

        // Unlike salvar, a code with no stored row is not inserted, so nothing changes.
        dataBase.update("Enquadramentofiscal",
                valores,
                "ef_codigo = ? ",
                valoresParaSubstituir);
    }



    public void fecharConexao(){
        if (dataBase != null && dataBase.isOpen())
            dataBase.close();
        instance = null;
    }

    private List<Enquadramentofiscal> construirEnquadramentofiscalPorCursor(Cursor cursor){
        List<Enquadramentofiscal> Enquadramentofiscals = new ArrayList<Enquadramentofiscal>();

        if(cursor != null){
            try{
                // An empty result skips the loop and leaves the list empty; the finally block
                // closes the cursor whether or not building a row throws.
                if(cursor.moveToFirst()){
                    do{

                        int indexEF_CODIGO = cursor.getColumnIndex(COLUNA_EF_CODIGO);
                        int indexEF_DESCRICAO = cursor.getColumnIndex(COLUNA_EF_DESCRICAO);
                        int indexEF_REVENDEDOR = cursor.getColumnIndex(COLUNA_EF_REVENDEDOR);
                        int indexDIG_ALTERACAO = cursor.getColumnIndex(COLUNA_DIG_ALTERACAO);

                        int ef_codigo = cursor.getInt(indexEF_CODIGO);
                        String ef_descricao = cursor.getString(indexEF_DESCRICAO);
                        String ef_revendedor = cursor.getString(indexEF_REVENDEDOR);
                        int dig_alteracao = cursor.getInt(indexDIG_ALTERACAO);


                        Enquadramentofiscal enquadramentofiscal = new Enquadramentofiscal(ef_codigo, ef_descricao, ef_revendedor, dig_alteracao);

                        Enquadramentofiscals.add(enquadramentofiscal);

                    }while(cursor.moveToNext());
                }
            }
            finally{
                cursor.close();
            }
        }
        return Enquadramentofiscals;
    }


    /**
     * Keys are the column constants, so the same map serves both the update and the insert in
     * salvar.
     */
    private ContentValues gerarContentValeuesEnquadramentofiscal(Enquadramentofiscal Enquadramentofiscal){
        ContentValues values = new ContentValues();
        values.put(COLUNA_EF_CODIGO, Enquadramentofiscal.getEf_codigo());
        values.put(COLUNA_EF_DESCRICAO, Enquadramentofiscal.getEf_descricao());
        values.put(COLUNA_EF_REVENDEDOR, Enquadramentofiscal.getEf_revendedor());
        values.put(COLUNA_DIG_ALTERACAO, Enquadramentofiscal.getDig_alteracao());


        return values;
    }

}
